/*
 * When the user chooses to watch an ad, resets photoPending and loads the "unlock_answer" ad,
 * passing the result to UnlockAdLoadListener.
 */
package app.callbacks

import app.ads.AdManager
import app.dialog.WatchAdDialog
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

class UnlockAnswerClickListener(private val activity: MainActivity) : WatchAdDialog.Callback {
    override fun onWatchAd() {
        activity.photoPending = false
        AdManager.loadAd(activity, "unlock_answer", UnlockAdLoadListener(activity))
    }
}
