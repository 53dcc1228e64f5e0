/*
 * Binds the input screen: a RelativeLayout root and fourteen required views. These are an
 * EditText, a ScrollView, two ImageViews, three LinearLayouts and seven TextViews. The constructor
 * is private, so instances come only from bind, either directly or through an inflate overload.
 * bind looks the views up in field order and throws on the first absent one, so every public field
 * of a built instance is non-null.
 */
package mob.solvix.ai.homework.helper.math.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import mob.solvix.ai.homework.helper.math.R;

/**
 * Holds final references to the views of one inflated tree. None of them is replaced after
 * construction, so a re-inflated layout needs a new binding.
 */
public final class ActivityInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llDeleteConfirm;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView tvAskAgain;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvDeleteCancel;

  @NonNull
  public final TextView tvDeleteOk;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvRevise;

  @NonNull
  public final TextView tvStop;

  private ActivityInputBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomBar, @NonNull EditText etInput, @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull LinearLayout llContent, @NonNull LinearLayout llDeleteConfirm, @NonNull ScrollView scroll, @NonNull TextView tvAskAgain, @NonNull TextView tvCorrect, @NonNull TextView tvDeleteCancel, @NonNull TextView tvDeleteOk, @NonNull TextView tvExplain, @NonNull TextView tvRevise, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.etInput = etInput;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llContent = llContent;
    this.llDeleteConfirm = llDeleteConfirm;
    this.scroll = scroll;
    this.tvAskAgain = tvAskAgain;
    this.tvCorrect = tvCorrect;
    this.tvDeleteCancel = tvDeleteCancel;
    this.tvDeleteOk = tvDeleteOk;
    this.tvExplain = tvExplain;
    this.tvRevise = tvRevise;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build layout params for the root, so the
    // root's layout_ attributes are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so after a break
    // it names the missing view.
    int id;
    missingId: {
      // Lookups follow the field order and break at the first failure. For example, if both
      // etInput and tvStop are absent, only etInput is reported.
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llDeleteConfirm;
      LinearLayout llDeleteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteConfirm == null) {
        break missingId;
      }

      // The typed lookup casts the found view to ScrollView. A view of another class under
      // R.id.scroll throws ClassCastException here instead of the missing-view error.
      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvAskAgain;
      TextView tvAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvAskAgain == null) {
        break missingId;
      }

      id = R.id.tvCorrect;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tvDeleteCancel;
      TextView tvDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteCancel == null) {
        break missingId;
      }

      id = R.id.tvDeleteOk;
      TextView tvDeleteOk = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteOk == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tvRevise;
      TextView tvRevise = ViewBindings.findChildViewById(rootView, id);
      if (tvRevise == null) {
        break missingId;
      }

      id = R.id.tvStop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      // All fourteen lookups have succeeded at this point. The root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new ActivityInputBinding((RelativeLayout) rootView, bottomBar, etInput, ivBack, ivDelete, llContent, llDeleteConfirm, scroll, tvAskAgain, tvCorrect, tvDeleteCancel, tvDeleteOk, tvExplain, tvRevise, tvStop);
    }
    // The message carries the full resource name, in package:id/name form, of the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
