/*
 * Wraps the RelativeLayout root of R.layout.activity_test_ad; no child views are bound, so bind
 * only casts the root and cannot fail on a missing id.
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
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_test_ad.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ActivityTestAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityTestAdBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new view is returned; a given parent only supplies layout
    // params, and attachToParent true needs that parent non-null.
    View root = inflater.inflate(R.layout.activity_test_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAdBinding bind(@NonNull View rootView) {
    // A root that is not a RelativeLayout throws ClassCastException; a null passes the cast and is
    // stored as is.
    return new ActivityTestAdBinding((RelativeLayout) rootView);
  }
}
