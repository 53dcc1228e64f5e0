// The notification-permission request's explain-reason step, on PermissionX's ExplainReasonCallback.
// Like the camera request's (MultiCallback), it shows no reason dialog, so PermissionX goes straight
// on to the request's result.
package reasons

import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

class ReasonCallback(private val kind: Int) : ExplainReasonCallback {
    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {}
}
