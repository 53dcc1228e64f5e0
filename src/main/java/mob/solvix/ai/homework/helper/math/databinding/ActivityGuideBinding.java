/*
 * Binds the guide screen layout, where only the tvSkip TextView is required and the six other
 * views are optional. bind looks up every view and keeps null for any optional one it does not
 * find. It throws only when tvSkip is absent, and inflate always finishes through bind. Callers
 * must null-check the optional fields before using them.
 */
package mob.solvix.ai.homework.helper.math.databinding;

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
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final ImageView ivPlace;

  @Nullable
  public final PlayerView playView;

  @Nullable
  public final RelativeLayout rlVideo;

  @Nullable
  public final TextView tvContinue;

  @Nullable
  public final TextView tvContinue2;

  @NonNull
  public final TextView tvSkip;

  @Nullable
  public final ViewPager2 viewPager;

  public ActivityGuideBinding(@NonNull RelativeLayout rootView, @Nullable ImageView ivPlace,
      @Nullable PlayerView playView, @Nullable RelativeLayout rlVideo, @Nullable TextView tvContinue,
      @Nullable TextView tvContinue2, @NonNull TextView tvSkip, @Nullable ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivPlace = ivPlace;
    this.playView = playView;
    this.rlVideo = rlVideo;
    this.tvContinue = tvContinue;
    this.tvContinue2 = tvContinue2;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent.
    // Attaching, if asked for, happens explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // id is assigned only before the tvSkip lookup, so the error message can only ever name
    // tvSkip.
    int id;
    missingId: {
      // These optional lookups run before the required check and store whatever they find, null
      // included, without any break.
      ImageView ivPlace = ViewBindings.findChildViewById(rootView, R.id.ivPlace);
      PlayerView playView = ViewBindings.findChildViewById(rootView, R.id.playView);
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, R.id.rlVideo);
      TextView tvContinue = ViewBindings.findChildViewById(rootView, R.id.tvContinue);
      TextView tvContinue2 = ViewBindings.findChildViewById(rootView, R.id.tvContinue2);
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A found view whose class differs from its field type
      // fails earlier, at the assignment from findChildViewById, with ClassCastException.
      return new ActivityGuideBinding((RelativeLayout) rootView, ivPlace, playView, rlVideo, tvContinue,
          tvContinue2, tvSkip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
