/*
 * Processing-dialog finish callback whose call has no effect.
 */
package app.callbacks

import app.dialog.AiProcessingDialog

class NoOpCallback : AiProcessingDialog.ProcessingFinishCallback {
    override fun call() {
        // do nothing
    }
}
