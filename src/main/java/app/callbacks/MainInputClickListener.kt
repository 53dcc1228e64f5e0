/*
 * Drives the main screen's text question panel. Mode 0 prepares and slides in the panel, mode 1
 * asks for camera permission, and other modes submit the question through MainAskCoroutine on the
 * activity's scope. Opening the panel wires confirm to mode 2 of this class, close to mode 1 of
 * MainVipClickListener and the hint row to mode 2 of MainActivityClickListener. The rest of the
 * input flow therefore runs through those listeners.
 */
package app.callbacks

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.animation.ValueAnimator
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import kotlinx.coroutines.launch

class MainInputClickListener(
    val mode: Int,
    val activity: MainActivity,
) : View.OnClickListener {

    // One watcher for the text field, so opening the panel again does not add another.
    private val inputWatcher by lazy { InputTextWatcher(activity) }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                runCatching {
                    AdManager.preload(
                        activity,
                        "unlock_answer"
                    )
                }
                AnalyticsTracker.logEvent("main_user_click_text", null)
                // The length limit is read from preferences each time the panel opens, so a
                // changed maxInput value applies on the next opening.
                activity.binding.etInput.filters = arrayOf(InputFilter.LengthFilter(maxInput()))
                activity.binding.etInput.removeTextChangedListener(inputWatcher)
                activity.binding.etInput.addTextChangedListener(inputWatcher)
                activity.binding.etInput.setOnKeyListener(MainActivityKeyListener(activity))
                activity.binding.btnInputConfirm.setOnClickListener(
                    MainInputClickListener(2, activity)
                )
                activity.binding.btnCloseInput.setOnClickListener(
                    MainVipClickListener(1, activity)
                )
                activity.binding.inputHintLayout.setOnClickListener(
                    MainActivityClickListener(2, activity)
                )
                activity.binding.inputLayout.visibility = View.GONE
                activity.binding.inputHintLayout.visibility = View.VISIBLE
                activity.binding.textInputOverlay.visibility = View.VISIBLE
                // The panel slides from minus its measured height to 0 over 300 ms; a 400 px panel
                // animates from -400 to 0. ScrollAnimatorUpdater receives each value and
                // AnimatorEndLoaderListener is attached for the animation's end.
                ValueAnimator.ofInt(-activity.binding.textInputPanel.height, 0)
                    .setDuration(300)
                    .apply {
                        addUpdateListener(
                            ScrollAnimatorUpdater(activity, 1)
                        )
                        addListener(AnimatorEndLoaderListener(activity))
                    }
                    .start()
            }

            1 -> {
                AnalyticsTracker.logEvent("user_allow_access_cam_permission", null)
                if (activity.isAnimating) {
                    AppUtils.showBusyToast()
                } else {
                    activity.requestCameraPermission()
                }
            }

            else -> activity.launch { MainAskCoroutine(activity).run() }
        }
    }

    /**
     * Reads the int under maxInput in the set_tool preferences and returns 500 when the key is
     * absent.
     */
    private fun maxInput(): Int {
        return App.context.let { context -> context.getSharedPreferences("set_tool", Context.MODE_PRIVATE) }
            .let { sharedPreferences -> sharedPreferences.getInt("maxInput", 500) }
    }
}
