/*
 * Binds the RelativeLayout root of R.layout.activity_vip to five children: the ImageView ivClose,
 * the LinearLayout llPriceContain and the TextViews tvBuy, tvPrivacy and tvTerm. inflate builds
 * the tree and defers to bind, which checks the children in that order and returns a binding only
 * if all five are found, otherwise throwing with the name of the first id missing.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_vip.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llPriceContain;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTerm;

  /**
   * Stores the views as passed; no lookup or null check is done here, so only bind guarantees all
   * five are present.
   */
  public ActivityVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llPriceContain, @NonNull TextView tvBuy, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTerm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llPriceContain = llPriceContain;
    this.tvBuy = tvBuy;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout's root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was null;
    // with llPriceContain and tvTerm both absent, the message names llPriceContain, the earlier
    // check.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llPriceContain;
      LinearLayout llPriceContain = ViewBindings.findChildViewById(rootView, id);
      if (llPriceContain == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      TextView tvTerm = ViewBindings.findChildViewById(rootView, id);
      if (tvTerm == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityVipBinding((RelativeLayout) rootView, ivClose, llPriceContain, tvBuy,
          tvPrivacy, tvTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
