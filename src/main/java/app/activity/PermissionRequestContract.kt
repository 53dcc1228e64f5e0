package app.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

class PermissionRequestContract :
        ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra(
                        "androidx.activity.result.contract.extra.PERMISSIONS",
                        input,
                )
    }

    override fun getSynchronousResult(
            context: ComponentActivity,
            input: Array<String>,
    ): ActivityResultContract.ActivityResultHolder<Map<String, Boolean>>? {
        // An empty request gets an empty map at once, and the permission screen is never launched.
        if (input.isEmpty()) return ActivityResultHolder(emptyMap())
        // Skip the screen only when every requested permission is already granted. If any one is
        // missing, return null so the request intent launches.
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) ==
                PackageManager.PERMISSION_GRANTED
        }
        return if (allGranted) ActivityResultHolder(input.associateWith { true }) else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result or one without data gives an empty map, not a map of denials.
        if (resultCode != Activity.RESULT_OK || intent == null) return emptyMap()
        val permissions =
                intent.getStringArrayExtra(
                        "androidx.activity.result.contract.extra.PERMISSIONS",
                )
        val grantResults =
                intent.getIntArrayExtra(
                        "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                )
        return if (grantResults != null && permissions != null) {
            val granted = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
            // zip stops at the shorter list, so extra names or extra results are dropped.
            permissions.filterNotNull().zip(granted).toMap()
        } else {
            emptyMap()
        }
    }
}
