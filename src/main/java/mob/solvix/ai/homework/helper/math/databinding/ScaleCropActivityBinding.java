/*
 * Binds the crop screen layout. inflate loads the layout and passes the root to bind, which finds
 * eight required child views by id and throws on the first one absent. The constructor keeps each
 * view in a final field and also stores the PinchImageView a second time as pinchImage, so both
 * names reach the same object. Callers get the root, a RelativeLayout, from getRoot.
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
import com.garvevel.ai.homework.helper.math.ui.view.PinchImageView;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/activity_scale_crop.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ScaleCropActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivCornerLeftBottom;

  @NonNull
  public final ImageView ivCornerLeftTop;

  @NonNull
  public final ImageView ivCornerRightBottom;

  @NonNull
  public final ImageView ivCornerRightTop;

  @NonNull
  public final PinchImageView ivImg;

  @NonNull
  public final TextView tvTip;

  /** The crop image view, ivImg. */
  @NonNull
  public final PinchImageView pinchImage;

  public ScaleCropActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivCornerLeftBottom,
      @NonNull ImageView ivCornerLeftTop, @NonNull ImageView ivCornerRightBottom,
      @NonNull ImageView ivCornerRightTop, @NonNull PinchImageView ivImg, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.ivCornerLeftBottom = ivCornerLeftBottom;
    this.ivCornerLeftTop = ivCornerLeftTop;
    this.ivCornerRightBottom = ivCornerRightBottom;
    this.ivCornerRightTop = ivCornerRightTop;
    this.ivImg = ivImg;
    this.tvTip = tvTip;
    // pinchImage is not a separate view: it takes the same reference as ivImg, and bind has no
    // lookup of its own for it.
    this.pinchImage = ivImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScaleCropActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScaleCropActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent and still returns the layout root itself, which bind expects. attachToParent only
    // adds the root afterwards.
    View root = inflater.inflate(R.layout.activity_scale_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScaleCropActivityBinding bind(@NonNull View rootView) {
    // After a break, id is the one that failed, so the exception names the first missing view in
    // lookup order. With all eight views present, the block returns before reaching the throw.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.ivCornerLeftBottom;
      ImageView ivCornerLeftBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerLeftBottom == null) {
        break missingId;
      }

      id = R.id.ivCornerLeftTop;
      ImageView ivCornerLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerLeftTop == null) {
        break missingId;
      }

      id = R.id.ivCornerRightBottom;
      ImageView ivCornerRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerRightBottom == null) {
        break missingId;
      }

      id = R.id.ivCornerRightTop;
      ImageView ivCornerRightTop = ViewBindings.findChildViewById(rootView, id);
      if (ivCornerRightTop == null) {
        break missingId;
      }

      id = R.id.ivImg;
      PinchImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind fails with ClassCastException on a root of any
      // other type.
      return new ScaleCropActivityBinding((RelativeLayout) rootView, ivBack, ivConfirm,
          ivCornerLeftBottom, ivCornerLeftTop, ivCornerRightBottom, ivCornerRightTop, ivImg, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
