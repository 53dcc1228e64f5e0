/*
 * Wraps the LinearLayout root of R.layout.dialog_no_net and its one TextView, tvTry. Both inflate
 * overloads end in bind, which requires tvTry to exist under the root and otherwise throws
 * NullPointerException naming it.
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
 * View binding of res/layout/dialog_no_net.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class DialogNoNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTry;

  /**
   * Private; instances come only from bind, after tvTry has been found.
   */
  private DialogNoNetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from adding the view to parent, so the view itself is returned and
    // added below only on request.
    View root = inflater.inflate(R.layout.dialog_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoNetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTry;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogNoNetBinding((LinearLayout) rootView, tvTry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding, so a layout lacking tvTry fails at bind time rather
    // than on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
