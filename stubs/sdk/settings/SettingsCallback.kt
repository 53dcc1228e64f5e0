// The notification-permission request's forward-to-settings step, on PermissionX's
// ForwardToSettingsCallback. It shows no settings dialog, so PermissionX goes straight on to the
// request's result.
package settings

import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

class SettingsCallback(private val kind: Int) : ForwardToSettingsCallback {
    override fun onForwardToSettings(scope: ForwardScope, deniedList: List<String>) {}
}
