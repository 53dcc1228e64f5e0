/*
 * Handles two RateDialog taps chosen by mode: 0 closes the dialog and finishes its host activity,
 * and any other value rates four stars.
 */
package app.dialog

import android.view.View

class CloseRateClickListener(private val dialog: RateDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.mode) {
            0 -> {
                // Close button: leave the dialog and its screen
                dialog.dismiss()
                // The check keeps requireActivity from throwing when the dialog is not attached to
                // an activity.
                if (dialog.getActivity() != null) {
                    dialog.requireActivity().finish()
                }
            }

            else -> {
                dialog.setRating(4)
            }
        }
    }
}
