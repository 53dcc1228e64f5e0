/*
 * Binds the splash layout without requiring any child view. bind looks up three ids and passes
 * each result, null when absent, to the constructor. The three fields are therefore @Nullable and
 * callers must check them, while only the root, a RelativeLayout, is sure to be present.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_splash.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final View logo;

  @Nullable
  public final PlayerView playViewStart;

  @Nullable
  public final View tvGetStarted;

  private SplashBinding(@NonNull RelativeLayout rootView, @Nullable View logo,
      @Nullable PlayerView playViewStart, @Nullable View tvGetStarted) {
    this.rootView = rootView;
    this.logo = logo;
    this.playViewStart = playViewStart;
    this.tvGetStarted = tvGetStarted;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; attaching, when asked,
    // happens afterwards.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // No null check follows any lookup, so a layout lacking these ids still binds. The only way
    // bind fails is a root that is not a RelativeLayout.
    View logo = ViewBindings.findChildViewById(rootView, R.id.logo);
    PlayerView playViewStart = ViewBindings.findChildViewById(rootView, R.id.playViewStart);
    View tvGetStarted = ViewBindings.findChildViewById(rootView, R.id.tvGetStarted);
    return new SplashBinding((RelativeLayout) rootView, logo, playViewStart, tvGetStarted);
  }
}
