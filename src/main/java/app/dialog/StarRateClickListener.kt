/*
 * Maps a RateDialog star tap to a rating by mode: 0 gives one star and any other value gives five.
 */
package app.dialog

import android.view.View

class StarRateClickListener(private val dialog: RateDialog, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (this.mode) {
            0 -> {
                dialog.setRating(1)
            }

            else -> {
                dialog.setRating(5)
            }
        }
    }
}
