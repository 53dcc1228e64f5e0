/*
 * Binds the views of the history list item layout. inflate loads the layout and hands its root to
 * bind. bind looks up five required child views by id and throws on the first one that is absent.
 * The constructor then keeps the found views in final fields, which callers read directly, with
 * the root coming from getRoot.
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
 * View binding of res/layout/item_history.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvType;

  public ItemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlDelete,
      @NonNull TextView tvContent, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.llContent = llContent;
    this.rlDelete = rlDelete;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params of the parent's type.
    // Passing false keeps the returned view the layout's own root, which bind expects, and
    // attaching, when asked, is done afterwards by hand.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after a break it names the first missing view in the order
    // checked below: ivImg, llContent, rlDelete, tvContent, then tvType.
    int id;
    missingId: {
      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rlDelete;
      RelativeLayout rlDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlDelete == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, so
      // bind only works on this layout's root.
      return new ItemHistoryBinding((RelativeLayout) rootView, ivImg, llContent, rlDelete,
          tvContent, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
