/*
 * Runs after the rating pause and acts only if the dialog still has an activity. A rating below 4
 * swaps the dialog for a feedback dialog, and 4 or more calls AppUtils.onRateDone and finishes the
 * activity.
 */
package app.dialog

import app.ads.AppUtils

class RateResultRunnable(private val dialog: RateDialog, private val rating: Int) :
    Runnable {
    override fun run() {
        if (dialog.getActivity() != null) {
            // Low ratings ask for feedback, high ratings close the screen
            if (rating < 4) {
                dialog.dismiss()

                FeedbackDialog(true)
                    .show(dialog.requireActivity().getSupportFragmentManager(), "")
            } else {
                AppUtils.onRateDone()
                dialog.requireActivity().finish()
            }
        }
    }
}
