package app.config

import app.device.Device

object DeviceProfile {
    /**
     * The device profile that device login sends; null when it cannot be collected.
     */
    suspend fun collect(): HashMap<String, Any?>? =
        try {
            Device.collectDeviceInfo()
        } catch (e: Throwable) {
            null
        }
}
