package app.config

import app.api.DeviceLoginCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device login runs on the IO dispatcher and only when DeviceProfile.collect returns a non-null
 * profile.
 */
suspend fun ConfigFetchCoroutine() {
  withContext(Dispatchers.IO) {
    val deviceProfile = DeviceProfile.collect()
    if (deviceProfile != null) {
      DeviceLoginCoroutine(deviceProfile = deviceProfile).invoke()
    }
  }
}
