package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The views of a native-ad layout; AdLoadingNativeBinding is the binding of the one layout that
 * has them. callToAction is the ad view itself: the install button forwards its click there, so
 * the ad's own click handling runs.
 */
public class UnifiedAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvInstall;

  @NonNull
  public final View callToAction;

  public UnifiedAdBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull ImageView ivClose, @NonNull TextView tvInstall) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.ivClose = ivClose;
    this.tvInstall = tvInstall;
    this.callToAction = rootView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }
}
