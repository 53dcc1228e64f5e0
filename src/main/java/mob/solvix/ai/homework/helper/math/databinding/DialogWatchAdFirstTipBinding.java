/*
 * Binds the RelativeLayout root of R.layout.dialog_watch_ad_first_tip to the ImageView ivClose and
 * the RelativeLayout rlSingleWatchAd. bind finds both by id, ivClose first, and throws naming
 * whichever is missing first; inflate only builds the tree before calling bind.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/dialog_watch_ad_first_tip.xml,
 * written by hand in the form that ViewBinding generates.
 */
public final class DialogWatchAdFirstTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlSingleWatchAd;

  /**
   * Private; every instance comes through bind with both children found.
   */
  private DialogWatchAdFirstTipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlSingleWatchAd) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlSingleWatchAd = rlSingleWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchAdFirstTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchAdFirstTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and returned itself; a given parent contributes layout
    // params and is attached to below only on request, in which case it must be non-null.
    View root = inflater.inflate(R.layout.dialog_watch_ad_first_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchAdFirstTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlSingleWatchAd;
      // Typed as RelativeLayout, so a view with this id of another type makes the generic lookup
      // result fail with ClassCastException at this assignment.
      RelativeLayout rlSingleWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (rlSingleWatchAd == null) {
        break missingId;
      }

      return new DialogWatchAdFirstTipBinding((RelativeLayout) rootView, ivClose, rlSingleWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
