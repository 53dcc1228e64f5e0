/*
 * Handles the Google Mobile Ads initialization-complete callback by reading App.appContext, then
 * walking the adapter status map and looking up the status for each adapter class key.
 */
package app.config

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.garvevel.ai.homework.helper.math.App

class AdapterStatusLogger : OnInitializationCompleteListener {

  override fun onInitializationComplete(initializationStatus: InitializationStatus) {
    val context = App.appContext
    val statusMap = initializationStatus.adapterStatusMap
    for (adapterClass in statusMap.keys) {
      val status = statusMap[adapterClass]
    }
  }
}
