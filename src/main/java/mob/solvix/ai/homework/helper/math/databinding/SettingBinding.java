/*
 * Binds the settings screen layout, whose root is a LinearLayout. inflate loads the layout and
 * gives the root to bind, which looks up eleven required child views by id: eight RelativeLayout
 * rows, two images and a version text. If any is absent, bind throws NullPointerException naming
 * the first one. Callers read the views through the public fields and the root through getRoot.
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
 * View binding of res/layout/activity_setting.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivVipTip;

  @NonNull
  public final RelativeLayout rlContact;

  @NonNull
  public final RelativeLayout rlFaq;

  @NonNull
  public final RelativeLayout rlHistory;

  @NonNull
  public final RelativeLayout rlLog;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlStartCheck;

  @NonNull
  public final RelativeLayout rlTerm;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private, so instances come only from bind, after each of the eleven lookups has succeeded and
   * every field is non-null.
   */
  private SettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivVipTip, @NonNull RelativeLayout rlContact, @NonNull RelativeLayout rlFaq,
      @NonNull RelativeLayout rlHistory, @NonNull RelativeLayout rlLog,
      @NonNull RelativeLayout rlPrivacy, @NonNull RelativeLayout rlStartCheck,
      @NonNull RelativeLayout rlTerm, @NonNull RelativeLayout rlVip,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivVipTip = ivVipTip;
    this.rlContact = rlContact;
    this.rlFaq = rlFaq;
    this.rlHistory = rlHistory;
    this.rlLog = rlLog;
    this.rlPrivacy = rlPrivacy;
    this.rlStartCheck = rlStartCheck;
    this.rlTerm = rlTerm;
    this.rlVip = rlVip;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not generate layout params for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params of the parent's type. The false flag
    // keeps the returned view the layout root that bind casts, and attaching, when asked, follows
    // by hand.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed, so the message names the first missing
    // view in the order below, starting with ivBack and ending with tvVersionName.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivVipTip;
      ImageView ivVipTip = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTip == null) {
        break missingId;
      }

      id = R.id.rlContact;
      RelativeLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlFaq;
      RelativeLayout rlFaq = ViewBindings.findChildViewById(rootView, id);
      if (rlFaq == null) {
        break missingId;
      }

      id = R.id.rlHistory;
      RelativeLayout rlHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlHistory == null) {
        break missingId;
      }

      id = R.id.rlLog;
      RelativeLayout rlLog = ViewBindings.findChildViewById(rootView, id);
      if (rlLog == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlStartCheck;
      RelativeLayout rlStartCheck = ViewBindings.findChildViewById(rootView, id);
      if (rlStartCheck == null) {
        break missingId;
      }

      id = R.id.rlTerm;
      RelativeLayout rlTerm = ViewBindings.findChildViewById(rootView, id);
      if (rlTerm == null) {
        break missingId;
      }

      id = R.id.rlVip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new SettingBinding((LinearLayout) rootView, ivBack, ivVipTip, rlContact, rlFaq,
          rlHistory, rlLog, rlPrivacy, rlStartCheck, rlTerm, rlVip, tvVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the missing id, which is what tells a maintainer
    // which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
