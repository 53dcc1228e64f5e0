/*
 * Binds a LinearLayout root to its TextView children tvAllow and tvNotNow, kept as final fields.
 * inflate builds the tree from R.layout.activity_permission_noti and passes it to bind, which
 * looks up tvAllow then tvNotNow and throws on the first one missing.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_permission_noti.xml,
 * written by hand in the form that ViewBinding generates.
 */
public final class ActivityPermissionNotiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvNotNow;

  /**
   * Stores the views as given; unlike bind, it does no lookup or null check.
   */
  public ActivityPermissionNotiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAllow,
      @NonNull TextView tvNotNow) {
    this.rootView = rootView;
    this.tvAllow = tvAllow;
    this.tvNotNow = tvNotNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the new view rather than the parent, while a
    // non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_permission_noti, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionNotiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAllow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvNotNow;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      return new ActivityPermissionNotiBinding((LinearLayout) rootView, tvAllow, tvNotNow);
    }
    // Reached only through a break, with id still set to the lookup that returned null, e.g.
    // R.id.tvNotNow when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
