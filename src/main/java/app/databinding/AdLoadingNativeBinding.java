/*
 * Binds the native-ad loading layout. inflate inflates it, optionally adds it to parent and calls
 * bind, which looks up six required children by id. bind then passes them, with the root cast to
 * NativeAdView, to the UnifiedAdBinding constructor. The first child that is missing ends the
 * lookup with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import mob.solvix.ai.homework.helper.math.R;

/**
 * View binding of res/layout/ad_loading_natived.xml, written by hand in the form that ViewBinding
 * generates.
 */
public final class AdLoadingNativeBinding extends UnifiedAdBinding {
  public AdLoadingNativeBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull ImageView ivClose, @NonNull TextView tvInstall) {
    super(rootView, adAppIcon, adBody, adHeadline, adMedia, ivClose, tvInstall);
  }

  @NonNull
  public static AdLoadingNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLoadingNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so that root is the layout's own root view, which
    // bind needs; attaching happens on the next line instead.
    View root = inflater.inflate(R.layout.ad_loading_natived, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLoadingNativeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id still holds the view that was not
    // found.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvInstall;
      TextView tvInstall = ViewBindings.findChildViewById(rootView, id);
      if (tvInstall == null) {
        break missingId;
      }

      // The layout's root must be a NativeAdView; any other root type throws ClassCastException
      // here.
      return new AdLoadingNativeBinding((NativeAdView) rootView, adAppIcon, adBody, adHeadline,
          adMedia, ivClose, tvInstall);
    }
    // getResourceName gives the full "package:id/name" form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
