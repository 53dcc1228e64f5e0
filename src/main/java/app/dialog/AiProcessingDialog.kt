/*
 * Runs a timed three-row progress display and shows a native ad under it while it runs. onShow
 * resets step to mode, draws the rows through updateStep and starts an ad load. Each updateStep
 * queues a message that, 2500 ms later, makes the main-thread handler bump step and either redraw
 * or, once step passes 3, invoke callback. A loaded NativeAd is inflated into its own view and
 * placed in rlAdContain, while a failed load swaps that container for a placeholder image.
 * Dismissal drops any queued messages so the sequence stops.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.progressindicator.CircularProgressIndicator

import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.base.BaseDialog
import app.callbacks.NavigationClickListener
import app.databinding.AdLoadingNativeBinding
import app.databinding.AiProcessingBinding
import app.ui.ClickHandler

import mob.solvix.ai.homework.helper.math.R

/**
 * mode is the step the sequence starts at; any value other than 1 also keeps the first row hidden.
 */
class AiProcessingDialog(val mode: Int = 1, val callback: ProcessingFinishCallback? = null) : BaseDialog() {
    lateinit var binding: AiProcessingBinding

    /**
     * Current step; onShow resets it to mode and the handler increments it.
     */
    var step = 1

    val activeColor = Color.parseColor("#007AFF")
    val inactiveColor = Color.parseColor("#80000000")

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_chat_loading, null, false)
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // ivPlaceImg and rlAdContain are not checked with missing, so they may be null and are
        // later used through safe calls.
        val ivPlaceImg = ViewBindings.findChildViewById<ImageView>(view, R.id.ivPlaceImg)
        val ivTick1 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTick1) ?: missing(R.id.ivTick1)
        val ivTick2 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTick2) ?: missing(R.id.ivTick2)
        val ivTick3 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTick3) ?: missing(R.id.ivTick3)
        val ll1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll1) ?: missing(R.id.ll1)
        val ll2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll2) ?: missing(R.id.ll2)
        val ll3 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll3) ?: missing(R.id.ll3)
        val loading1 = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.loading1) ?: missing(R.id.loading1)
        val loading2 = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.loading2) ?: missing(R.id.loading2)
        val loading3 = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.loading3) ?: missing(R.id.loading3)
        val rlAdContain = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlAdContain)
        val tv1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv1) ?: missing(R.id.tv1)
        val tv2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv2) ?: missing(R.id.tv2)
        val tv3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv3) ?: missing(R.id.tv3)

        val root = view as RelativeLayout
        binding = AiProcessingBinding(
            root,
            ivPlaceImg,
            ivTick1,
            ivTick2,
            ivTick3,
            ll1,
            ll2,
            ll3,
            loading1,
            loading2,
            loading3,
            rlAdContain,
            tv1,
            tv2,
            tv3)

        return root
    }

    override fun onShow() {
        AnalyticsTracker.logEvent("ai_processing_page_show", null)

        // With mode 1 the rows advance 1, 2, 3 and callback fires on the fourth message, about 7.5
        // s after show; with mode 2 the first row stays hidden and callback comes after about 5 s.
        step = mode

        binding.ll1.visibility = View.INVISIBLE
        binding.ll2.visibility = View.INVISIBLE
        binding.ll3.visibility = View.INVISIBLE

        updateStep(step)

        // Callback timing does not depend on this ad load; success fills rlAdContain and failure
        // shows the placeholder instead.
        AdManager.loadAd(getActivity(), "processing", object : AdManager.PlacementCallback {
            override fun onSuccess(adData: AdManager.CallbackData) {
                val nativeAd = adData.ad
                if (nativeAd is NativeAd) {
                    val view = layoutInflater.inflate(R.layout.ad_loading_natived, null, false)
                    fun missing(id: Int): Nothing =
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

                    val adAppIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ad_app_icon) ?: missing(R.id.ad_app_icon)
                    val adBody = ViewBindings.findChildViewById<TextView>(view, R.id.ad_body) ?: missing(R.id.ad_body)
                    val adHeadline = ViewBindings.findChildViewById<TextView>(view, R.id.ad_headline) ?: missing(R.id.ad_headline)
                    val adMedia = ViewBindings.findChildViewById<MediaView>(view, R.id.ad_media) ?: missing(R.id.ad_media)
                    val ivClose = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose) ?: missing(R.id.ivClose)
                    val tvInstall = ViewBindings.findChildViewById<TextView>(view, R.id.tvInstall) ?: missing(R.id.tvInstall)
                    val adView = view as NativeAdView
                    val alnb = AdLoadingNativeBinding(adView, adAppIcon, adBody, adHeadline, adMedia, ivClose, tvInstall)

                    ivClose.setOnClickListener(NavigationClickListener(this@AiProcessingDialog, 6))

                    populateNativeAdView(nativeAd, adView, adAppIcon, adBody, adHeadline, adMedia)

                    AnalyticsTracker.logEvent("processing_ad_show", null)

                    tvInstall.setOnClickListener(ClickHandler(alnb, 8))

                    // A missing icon collapses the icon view with GONE, unlike a missing body,
                    // which stays INVISIBLE and keeps its space.
                    if (nativeAd.icon == null) {
                        adAppIcon.visibility = View.GONE
                    } else {
                        adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                        adAppIcon.visibility = View.VISIBLE
                    }

                    // setNativeAd comes after the headline, body, icon and media views are
                    // assigned, so the SDK registers them as this ad's asset views.
                    adView.setNativeAd(nativeAd)

                    val mediaContent = nativeAd.mediaContent
                    val videoController = mediaContent?.videoController
                    if (videoController != null && mediaContent?.hasVideoContent() == true) {
                        videoController.setVideoLifecycleCallbacks(VideoLifecycleListener())
                    }

                    // Clearing first keeps only the latest ad in the container if success is
                    // delivered more than once.
                    binding.rlAdContain?.removeAllViews()
                    binding.rlAdContain?.addView(adView)
                }
            }


            private fun populateNativeAdView(
                nativeAd: NativeAd, adView: NativeAdView, adAppIcon: ImageView,
                adBody: TextView, adHeadline: TextView, adMedia: MediaView
            ) {
                adView.mediaView = adMedia
                adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                val params = adMedia.layoutParams
                // Media width is the screen width less 20 dp, and height is width divided by
                // 1.42857; for a width of 1000 px the height becomes 700 px.
                params.width = AppUtils.screenWidth() - AppUtils.dp(20)
                params.height = (params.width / 1.42857f).toInt()
                adMedia.layoutParams = params

                adView.headlineView = adHeadline
                adView.bodyView = adBody
                adView.iconView = adAppIcon

                adHeadline.text = nativeAd.headline
                nativeAd.mediaContent?.let { adMedia.setMediaContent(it) }

                if (nativeAd.body == null) {
                    adBody.visibility = View.INVISIBLE
                } else {
                    adBody.visibility = View.VISIBLE
                    adBody.text = nativeAd.body
                }
            }

            // Without an ad the container is removed from layout and the placeholder image takes
            // its place.
            override fun onFailure() {
                binding.rlAdContain?.visibility = View.GONE
                binding.ivPlaceImg?.visibility = View.VISIBLE
            }
        })
    }

    // Shows the progress rows for the given step and schedules the next step.
    fun updateStep(step: Int) {
        // Row visibility is cumulative: rows up to step are visible and later rows are INVISIBLE,
        // so the layout does not shift; row 1 is hidden whenever mode is not 1.
        binding.ll1.visibility = if (step >= 1) View.VISIBLE else View.INVISIBLE
        if (mode != 1) binding.ll1.visibility = View.INVISIBLE
        binding.ll2.visibility = if (step >= 2) View.VISIBLE else View.INVISIBLE
        binding.ll3.visibility = if (step >= 3) View.VISIBLE else View.INVISIBLE

        // Row 1 shows a spinner only at step 1 and a tick from step 2 on; its label uses
        // activeColor at every step.
        binding.loading1.visibility = if (step == 1) View.VISIBLE else View.GONE
        binding.ivTick1.visibility = if (step == 1) View.GONE else View.VISIBLE

        binding.tv1.setTextColor(
            activeColor
        )

        // Row 2 keeps its spinner through step 2 and switches to a tick at step 3.
        binding.loading2.visibility = if (step <= 2) View.VISIBLE else View.GONE
        binding.ivTick2.visibility = if (step > 2) View.VISIBLE else View.GONE

        binding.tv2.setTextColor(
            if (step >= 2) activeColor else inactiveColor
        )

        // Row 3 never shows a tick; its spinner stays set while updateStep runs, since updateStep
        // is only called with steps up to 3.
        binding.loading3.visibility = if (step <= 3) View.VISIBLE else View.GONE
        binding.ivTick3.visibility = View.GONE

        binding.tv3.setTextColor(
            if (step >= 3) activeColor else inactiveColor
        )

        // Each call queues one message with what = 1; the handler's reply drives the next call, so
        // the steps chain without a loop.
        handler.sendEmptyMessageDelayed(1, 2500)
    }

    /**
     * Bound to the main looper, so step changes and view updates run on the UI thread; it is a
     * property initialized at construction, before onShow can call updateStep.
     */
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            step++

            if (step > 3) {
                // No message is queued here, so the chain ends after callback; with a null
                // callback it ends silently.
                callback?.call()
            } else {
                updateStep(step)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removing all pending messages stops a queued step from redrawing views or firing
        // callback after the dialog closes.
        handler.removeCallbacksAndMessages(null)
    }

    interface ProcessingFinishCallback {
        fun call()
    }

    companion object {
        const val defaultMode = 0
    }
}
