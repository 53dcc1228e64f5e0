/*
 * Binds the RelativeLayout root of R.layout.dialog_watch_ad to two ImageViews, ivClose and ivImg,
 * and three RelativeLayout children, rlSingleWatchAd, rlSubscribe and rlWatchAd. Both inflate
 * overloads pass the new tree to bind, which resolves the five ids in that order and throws at the
 * first one with no matching view.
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
 * View binding of res/layout/dialog_watch_ad.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class DialogWatchAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final RelativeLayout rlSingleWatchAd;

  @NonNull
  public final RelativeLayout rlSubscribe;

  @NonNull
  public final RelativeLayout rlWatchAd;

  /**
   * Private; only bind constructs it, after every lookup has returned a view.
   */
  private DialogWatchAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImg, @NonNull RelativeLayout rlSingleWatchAd,
      @NonNull RelativeLayout rlSubscribe, @NonNull RelativeLayout rlWatchAd) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
    this.rlSingleWatchAd = rlSingleWatchAd;
    this.rlSubscribe = rlSubscribe;
    this.rlWatchAd = rlWatchAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so root is the inflated layout and not
    // parent.
    View root = inflater.inflate(R.layout.dialog_watch_ad, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWatchAdBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the throw below can name it; with rlSubscribe missing, the
    // lookups for ivClose, ivImg and rlSingleWatchAd succeed, id becomes R.id.rlSubscribe, and the
    // break leaves it there.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.rlSingleWatchAd;
      RelativeLayout rlSingleWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (rlSingleWatchAd == null) {
        break missingId;
      }

      id = R.id.rlSubscribe;
      RelativeLayout rlSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rlSubscribe == null) {
        break missingId;
      }

      id = R.id.rlWatchAd;
      RelativeLayout rlWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (rlWatchAd == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new DialogWatchAdBinding((RelativeLayout) rootView, ivClose, ivImg, rlSingleWatchAd,
          rlSubscribe, rlWatchAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
