package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.exoplayer2.ui.PlayerView;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_guide.xml, written by hand in the form that ViewBinding
 * generates.
 * The letter fields are the names GuideActivity reads: a is the root, b ivPlace, c playView,
 * d rlVideo, e tvContinue, f tvContinue2, g tvSkip, h viewPager. Only tvSkip is required.
 */
public final class c_2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final ImageView b;

  @Nullable
  public final PlayerView c;

  @Nullable
  public final RelativeLayout d;

  @Nullable
  public final TextView e;

  @Nullable
  public final TextView f;

  @NonNull
  public final TextView g;

  @Nullable
  public final ViewPager2 h;

  /** The root view. */
  @NonNull
  public final RelativeLayout a;

  public c_2(@NonNull RelativeLayout rootView, @Nullable ImageView b, @Nullable PlayerView c,
      @Nullable RelativeLayout d, @Nullable TextView e, @Nullable TextView f, @NonNull TextView g,
      @Nullable ViewPager2 h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.a = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static c_2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static c_2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static c_2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView b = ViewBindings.findChildViewById(rootView, R.id.ivPlace);
      PlayerView c = ViewBindings.findChildViewById(rootView, R.id.playView);
      RelativeLayout d = ViewBindings.findChildViewById(rootView, R.id.rlVideo);
      TextView e = ViewBindings.findChildViewById(rootView, R.id.tvContinue);
      TextView f = ViewBindings.findChildViewById(rootView, R.id.tvContinue2);
      ViewPager2 h = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      id = R.id.tvSkip;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      return new c_2((RelativeLayout) rootView, b, c, d, e, f, g, h);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
