package app.activity

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

class IntentSenderRequestContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {

    /**
     * The request is sent as an extra under the androidx key that the handling activity reads.
     */
    override fun createIntent(context: ComponentActivity, input: IntentSenderRequest): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                .putExtra(
                        "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
                        input,
                )
    }

    /**
     * The result code and data pass through unchanged; the caller decides what they mean.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
