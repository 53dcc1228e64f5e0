/*
 * Binds the log screen, a RelativeLayout root with one required TextView, and adds an int kind
 * that bind always sets to 0. inflate passes the new tree to bind, which throws if the TextView is
 * missing.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_log.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvExport;

  /**
   * This value is not read from the layout; only a direct call to the public constructor can give
   * it a value other than 0.
   */
  public final int kind;

  public ActivityLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvExport,
      int kind) {
    this.rootView = rootView;
    this.tvExport = tvExport;
    this.kind = kind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      // kind is fixed at 0 on this path, so every binding made by inflate or bind carries 0.
      return new ActivityLogBinding((RelativeLayout) rootView, tvExport, 0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
