package app.ads.vungle

import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.c_2

/**
 * App-open variant of VungleMediationAdapter; construction only forwards the configuration, load
 * callback and factory to the base class.
 */
class VungleAppOpenAdapter(
  configuration: MediationAppOpenAdConfiguration,
  callback:
    MediationAdLoadCallback<
      MediationAppOpenAd,
      MediationAppOpenAdCallback,
    >,
  vungleFactory: VungleFactory,
) :
  VungleMediationAdapter(configuration, callback, vungleFactory) {

  /**
   * Always returns null, so no bid token is supplied for any configuration.
   */
  override fun getBidToken(configuration: MediationAppOpenAdConfiguration): String? = null

  override fun loadAd(placementId: c_2, configuration: MediationAppOpenAdConfiguration) {}
}
