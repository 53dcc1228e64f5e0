/*
 * Binds the chat loading dialog layout. inflate inflates it without attaching, optionally adds the
 * root to parent, then bind looks up each child by id. Twelve children are required: three each of
 * tick images, rows, progress indicators and texts. The first one missing throws a
 * NullPointerException with its resource name. ivPlaceImg and rlAdContain are optional and stay
 * null when the layout lacks them.
 */
package app.databinding;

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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/dialog_chat_loading.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class AiProcessingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * May be null, because bind looks it up without requiring it.
   */
  @Nullable
  public final ImageView ivPlaceImg;

  @NonNull
  public final ImageView ivTick1;

  @NonNull
  public final ImageView ivTick2;

  @NonNull
  public final ImageView ivTick3;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final CircularProgressIndicator loading1;

  @NonNull
  public final CircularProgressIndicator loading2;

  @NonNull
  public final CircularProgressIndicator loading3;

  /**
   * May be null like ivPlaceImg, and viewContainer is then null too.
   */
  @Nullable
  public final RelativeLayout rlAdContain;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /** The native-ad container, rlAdContain. */
  public final RelativeLayout viewContainer;

  /**
   * Only stores the views; all lookups and checks happen in bind.
   */
  public AiProcessingBinding(@NonNull RelativeLayout rootView, @Nullable ImageView ivPlaceImg,
      @NonNull ImageView ivTick1, @NonNull ImageView ivTick2, @NonNull ImageView ivTick3,
      @NonNull LinearLayout ll1, @NonNull LinearLayout ll2, @NonNull LinearLayout ll3,
      @NonNull CircularProgressIndicator loading1, @NonNull CircularProgressIndicator loading2,
      @NonNull CircularProgressIndicator loading3, @Nullable RelativeLayout rlAdContain,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.ivPlaceImg = ivPlaceImg;
    this.ivTick1 = ivTick1;
    this.ivTick2 = ivTick2;
    this.ivTick3 = ivTick3;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.loading1 = loading1;
    this.loading2 = loading2;
    this.loading3 = loading3;
    this.rlAdContain = rlAdContain;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    // Holds the same reference as rlAdContain, so the two are null or non-null together.
    this.viewContainer = rlAdContain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached, and its layout_ attributes are not turned into
    // LayoutParams, since there is no parent to read them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's own root; attaching is done
    // below.
    View root = inflater.inflate(R.layout.dialog_chat_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiProcessingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The optional views are found before the required chain and never break out, so a missing
      // one is simply passed on as null.
      ImageView ivPlaceImg = ViewBindings.findChildViewById(rootView, R.id.ivPlaceImg);
      RelativeLayout rlAdContain = ViewBindings.findChildViewById(rootView, R.id.rlAdContain);
      // From here each required lookup sets id first, so a break leaves id on the missing view.
      // The order decides which one is reported when several are missing.
      id = R.id.ivTick1;
      ImageView ivTick1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick1 == null) {
        break missingId;
      }

      id = R.id.ivTick2;
      ImageView ivTick2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick2 == null) {
        break missingId;
      }

      id = R.id.ivTick3;
      ImageView ivTick3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTick3 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.loading1;
      CircularProgressIndicator loading1 = ViewBindings.findChildViewById(rootView, id);
      if (loading1 == null) {
        break missingId;
      }

      id = R.id.loading2;
      CircularProgressIndicator loading2 = ViewBindings.findChildViewById(rootView, id);
      if (loading2 == null) {
        break missingId;
      }

      id = R.id.loading3;
      CircularProgressIndicator loading3 = ViewBindings.findChildViewById(rootView, id);
      if (loading3 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // Reached only when all twelve required views were found; the cast needs the layout's root
      // to be a RelativeLayout.
      return new AiProcessingBinding((RelativeLayout) rootView, ivPlaceImg, ivTick1, ivTick2,
          ivTick3, ll1, ll2, ll3, loading1, loading2, loading3, rlAdContain, tv1, tv2, tv3);
    }
    // The message names the missing view in the "package:id/name" form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
