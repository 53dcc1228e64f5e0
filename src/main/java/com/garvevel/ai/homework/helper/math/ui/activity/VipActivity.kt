/*
 * Shows a premium purchase screen that fills a row of price cards from the products `Buy`
 * supplies, lets the user pick one, and reports purchase results through analytics events and a
 * toast. `getContentView` must run first, because it sets `binding`, which `initExtras`,
 * `loadProducts` and `clickItem` all read. `initView` then loads products in a coroutine and
 * starts the buy-button pulse. `products` and `selectedIndex` hold the selection state, and
 * `clickItem` restyles every card and fetches the chosen plan's `ProductDetails` into
 * `billingResult`. Purchase outcomes arrive through `paymentListener`, which is registered with
 * `Buy` in `initExtras` and cleared in `onDestroy`.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.children
import androidx.viewbinding.ViewBindings
import app.callbacks.NavigationClickListener
import app.callbacks.PrivacyLinkListener
import app.callbacks.TermsLinkListener
import app.callbacks.TryAgainClickCallback
import app.callbacks.VipClickListener
import app.dialog.LoadingDialog
import app.dialog.NoNetDialog
import app.base.BaseDialog
import com.airbnb.lottie.LottieAnimationView
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.net.bean.ProductItem
import app.ui.listeners.AnimationUpdateHandler
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mob.solvix.ai.homework.helper.math.R
import mob.solvix.ai.homework.helper.math.databinding.ActivityVipBinding
import app.ui.ClickHandler
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.Buy

class VipActivity : BaseActivity() {
    /**
     * Sent as the "premium" value of every analytics event; stays empty when the intent has no
     * "reason" extra.
     */
    private var reason = ""
    /**
     * Only the value "fromGuide" changes anything, by making `exitPage` open `MainActivity` before
     * finishing.
     */
    private var fromPage = ""
    lateinit var binding: ActivityVipBinding
    /**
     * Index-aligned with the children of `llPriceContain`: product i fills card i, so every
     * product needs a card at its index, or the `RelativeLayout` cast throws.
     */
    val products = arrayListOf<ProductItem>()
    /**
     * Set only in `startButtonAnimation`, so it is still unset if loading threw first, which is
     * why `onDestroy` wraps `cancel` in try.
     */
    private lateinit var btnAnim: ValueAnimator
    var billingResult: ProductDetails? = null
    /**
     * Starts at 0 and is overwritten by any product whose `desc4` is "select"; if several are
     * marked, the last one wins.
     */
    var selectedIndex = DEFAULT_INDEX
    val typeface = Typeface.createFromAsset(App.appContext.assets, "fonts/HelveticaNeue.ttc")
    /**
     * A third of the screen width minus 32dp, using integer division: a 1080px screen at density 3
     * gives (1080 - 96) / 3 = 328px.
     */
    val itemWidth = (AppUtils.getScreenWidth() - AppUtils.dp2px(32)) / 3
    private val paymentListener = object : Buy.BuyListener {
        override fun onPurchaseSuccess() {
            AnalyticsTracker.logEvent("direct_user_pay_success", buildAnalyticsParams())
            AnalyticsTracker.logEvent("app_user_pay_success", buildAnalyticsParams())
            try {
                // Throws when `products` is empty; the empty catch only skips the trial/subscribe
                // event, so the toast and exit still happen.
                val item = products[selectedIndex]
                if (!item.period.isNullOrEmpty()) {
                    // A period containing "trial" logs the trial event, and any other non-empty
                    // period logs the subscribe event; a null or empty period logs neither.
                    if (item.period!!.contains("trial")) {
                        AnalyticsTracker.logEvent("app_user_pay_success_trial", buildAnalyticsParams())
                    } else {
                        AnalyticsTracker.logEvent("app_user_pay_success_subscribe", buildAnalyticsParams())
                    }
                }
            } catch (e: Throwable) {
            }
            // Posting to `mainHandler` keeps the Toast on the main looper whichever thread calls
            // this method.
            AppUtils.mainHandler.post {
                Toast.makeText(App.appContext, "payment successful", Toast.LENGTH_SHORT).show()
            }
            // Runs immediately, not posted, so the page may finish before the toast appears.
            exitPage()
        }

        override fun onPurchaseFailure() {
            AnalyticsTracker.logEvent("direct_user_pay_failed", buildAnalyticsParams())
            AnalyticsTracker.logEvent("app_user_pay_failed", buildAnalyticsParams())
            AppUtils.mainHandler.post {
                Toast.makeText(App.appContext, "payment failed", Toast.LENGTH_SHORT).show()
            }
        }

        override fun hideLoading() {
            // Clears the shared instance after dismissing it, so a later `showLoading` does not
            // see the old dialog.
            LoadingDialog.instance?.dismiss()
            LoadingDialog.instance = null
        }

        override fun showLoading() {
            LoadingDialog.show(this@VipActivity)
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Thin wrappers that let outside code reach the private `splitConfig` and `loadProducts`
         * by passing the activity in.
         */
        fun splitConfig(activity: VipActivity, s: String) = activity.splitConfig(s)

        suspend fun loadProducts(activity: VipActivity) = activity.loadProducts()
    }

    /**
     * Parses "code@period#freeDays" into a list that always has three entries, using "" for any
     * missing part: "m1@P1M#3" gives [m1, P1M, 3], "m1@P1M" gives [m1, P1M, ""], and "m1" gives
     * [m1, "", ""] because index 1 throws and is swallowed.
     */
    private fun splitConfig(s: String): ArrayList<String> {
        val result = arrayListOf<String>()
        var period = ""
        var freeDays = ""

        // Extract code (everything before "@")
        val code = s.split("@")[0]

        // Extract period (part between "@" and "#", or rest if no "#")
        val hasFreeDays = s.contains("#")
        try {
            period = if (hasFreeDays) {
                s.split("@")[1].split("#")[0]
            } else {
                s.split("@")[1]
            }
        } catch (e: Throwable) {
        }

        // Extract freeDays (only if "#" exists, everything after "#")
        if (s.contains("#")) {
            try {
                // With several "#" in the string, only the segment between the first and the
                // second is kept.
                freeDays = s.split("@")[1].split("#")[1]
            } catch (e: Throwable) {
            }
        }

        result.add(code)
        result.add(period)
        result.add(freeDays)
        return result
    }

    /**
     * Leaves products empty and skips clickItem when offline or nothing is loaded, so the retry
     * dialog is the only way forward.
     */
    // The retry after a failed load loads the products again.
    suspend fun showPriceInfo() = loadProducts()

    /**
     * Rebuilds `products`, writes each product into its card and wires card clicks, then selects
     * the default card through `clickItem`.
     */
    private suspend fun loadProducts() {
        products.clear()
        val loadedProducts = Buy.getPrimaryProducts()
        // An empty result and a missing network are handled the same way: start a fresh background
        // query and offer the retry dialog, then return before any card is touched.
        if (loadedProducts.isNullOrEmpty() || !AppUtils.isNetworkAvailable()) {
            GlobalScope.launch {
                Buy.queryProducts()
            }
            val dialog: BaseDialog = NoNetDialog(false, TryAgainClickCallback(this@VipActivity))
            dialog.show(supportFragmentManager, "")
            return
        }
        products.addAll(loadedProducts)

        // 更新UI
        products.forEachIndexed { index, item ->
            val rl = binding.llPriceContain.getChildAt(index) as RelativeLayout
            // Each card is expected to hold the plan row at child 0 and the subtitle text at child
            // 1; other layouts fail the casts.
            val desc = rl.getChildAt(1) as TextView
            // `INVISIBLE`, unlike `GONE`, keeps the subtitle's space, so cards with and without
            // subtitles stay the same height.
            desc.visibility = if (item.subtitle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            desc.text = item.subtitle ?: ""

            val ll = rl.getChildAt(0) as LinearLayout
            val rl_cp = ll.getChildAt(0) as RelativeLayout
            val ll_pp = rl_cp.getChildAt(0) as LinearLayout

            val tvP = ll_pp.getChildAt(0) as TextView
            val tvP2 = ll_pp.getChildAt(1) as TextView
            val tvT = ll_pp.getChildAt(2) as TextView

            tvP.typeface = typeface
            tvP2.typeface = typeface
            tvT.typeface = typeface

            // Filling and stroking the glyphs with a 1.5px stroke draws the text heavier than the
            // regular face.
            tvP.paint.style = Paint.Style.FILL_AND_STROKE
            tvP.paint.strokeWidth = 1.5f
            tvP2.paint.style = Paint.Style.FILL_AND_STROKE
            tvP2.paint.strokeWidth = 1.5f
            tvT.paint.style = Paint.Style.FILL_AND_STROKE
            tvT.paint.strokeWidth = 1.5f

            val pricePlanText = Buy.getFormatPrice(item.code)
            // This `return` is non-local and leaves `loadProducts` entirely, so the remaining
            // cards stay unfilled and `clickItem` is not called.
            if (pricePlanText.isEmpty()) {
                AppUtils.mainHandler.post {
                    Toast.makeText(
                        App.appContext,
                        "The configuration was not obtained. Please try again later.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                this@VipActivity.finish()
                return
            }

            var originText = Buy.getOriginPrice(item.code)
            // Falls back to the raw price with a dollar sign, so a price of 9.99 becomes "$9.99".
            if (originText.isEmpty()) originText = "$" + item.price
            tvP.text = originText
            tvP2.text = item.desc3
            tvT.text = item.title

            val ll2 = rl.getChildAt(0) as LinearLayout
            val rl_cp2 = ll2.getChildAt(1) as RelativeLayout
            val tv_price = rl_cp2.getChildAt(0) as TextView

            // `item.desc` is appended with no separator, so "$4.99" and "/week" become
            // "$4.99/week".
            tv_price.text = pricePlanText.ifEmpty { "$" + item.price } + item.desc
            tv_price.typeface = typeface
            tv_price.paint.style = Paint.Style.FILL_AND_STROKE
            tv_price.paint.strokeWidth = 1.5f

            // A `desc4` of "select" marks the card that is preselected when
            // `clickItem(selectedIndex)` runs below.
            if (!item.desc4.isNullOrEmpty() && item.desc4 == "select") {
                selectedIndex = index
            }
            rl.setOnClickListener(VipClickListener(this@VipActivity, index))
        }


        // Runs only after every product has been written, so the first restyle sees filled cards.
        clickItem(selectedIndex)
    }

    private fun startButtonAnimation() {
        // Scales from 1 to 1.1 and back to 1 over 800ms, restarting forever until `onDestroy`
        // cancels it.
        btnAnim = ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
            duration = 800
            addUpdateListener(AnimationUpdateHandler(this@VipActivity, 2))
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }
        btnAnim.start()
    }

    override fun getContentView(): View {
        // Inflated with no parent, so `view` is the root that the binding and `getContentView`
        // return.
        val view = layoutInflater.inflate(R.layout.activity_vip, null, false)

        val bg = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBg)
        val close = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
        val llB = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llBottom)
        val llC = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llPriceContain)
        val lott = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lott)
        val rlBL = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlBottomLink)
        val rlLC = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlLottContain)
        val vipBuy = ViewBindings.findChildViewById<TextView>(view, R.id.tvBuy)
        val tvP = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrivacy)
        val tvT = ViewBindings.findChildViewById<TextView>(view, R.id.tvTerm)
        val tvTT = ViewBindings.findChildViewById<TextView>(view, R.id.tvTrialTip)

        // The first required view that is missing decides the reported ID
        val missingId = when {
            bg == null -> R.id.ivBg
            close == null -> R.id.ivClose
            llB == null -> R.id.llBottom
            llC == null -> R.id.llPriceContain
            lott == null -> R.id.lott
            rlBL == null -> R.id.rlBottomLink
            rlLC == null -> R.id.rlLottContain
            vipBuy == null -> R.id.tvBuy
            tvP == null -> R.id.tvPrivacy
            tvT == null -> R.id.tvTerm
            tvTT == null -> R.id.tvTrialTip
            else -> {
                // Only six of the eleven looked-up views go into the binding; the rest are checked
                // for presence only, and the root must be a `RelativeLayout`.
                binding = ActivityVipBinding(view as RelativeLayout, close, llC, vipBuy, tvP, tvT)
                return view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun shouldUseDarkBarIcons(): Boolean {
        return false
    }

    override fun initExtras() {
        binding.ivClose.setOnClickListener(ClickHandler(this@VipActivity, 7))
        // `Buy.listener` is a single shared slot, so purchase callbacks go only to the activity
        // that registered last.
        Buy.listener = paymentListener

        binding.tvBuy.setOnClickListener(NavigationClickListener(this@VipActivity, 5))

        binding.tvPrivacy.setOnClickListener(PrivacyLinkListener(1))
        binding.tvTerm.setOnClickListener(TermsLinkListener(1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the slot stops `Buy` from calling back into this destroyed activity.
        Buy.listener = null
        try {
            btnAnim.cancel()
        } catch (e: Throwable) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so closing goes through the analytics event and
        // `exitPage` instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsTracker.logEvent("user_close_direct_purchase", buildAnalyticsParams())
            exitPage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initViews() {
        reason = intent?.getStringExtra("reason") ?: ""
        fromPage = intent?.getStringExtra("fromPage") ?: ""
    }

    override fun initView() {
        // Any throwable from loading, such as a failed card cast, ends in `exitPage`, so the show
        // event and pulse are skipped.
        launch {
            try {
                loadProducts()
                startButtonAnimation()
                AnalyticsTracker.logEvent("app_premium_page_show", buildAnalyticsParams())
            } catch (e: Throwable) {
                exitPage()
            }

        }
    }

    /**
     * Precondition: `index` must be inside `products`, or the lookup throws. Plans whose type is
     * anything other than "vip" are requested as auto-renewing.
     */
    suspend fun clickItem(index: Int) {
        selectedIndex = index
        val item = products[selectedIndex]
        val planId = item.code
        val isAutoRenewing = item.type != "vip"
        billingResult = Buy.getGpProduct(planId, isAutoRenewing)

        // Walks every card child, not just those with products, so each card in the layout must
        // share the same nested structure.
        binding.llPriceContain.children.forEachIndexed { i, child ->
            val rl = child as RelativeLayout

            val ll_pd = rl.getChildAt(0) as LinearLayout
            val tv_plandesc = rl.getChildAt(1)
            val prom = ll_pd.layoutParams as RelativeLayout.LayoutParams
            val bom = tv_plandesc.layoutParams as RelativeLayout.LayoutParams

            val rl_mi_ply1 = ll_pd.getChildAt(0) as RelativeLayout
            val ll_pp = rl_mi_ply1.getChildAt(0) as LinearLayout
            val tvP = ll_pp.getChildAt(0) as TextView
            val tvP2 = ll_pp.getChildAt(1) as TextView
            val tvT = ll_pp.getChildAt(2) as TextView
            val rl_cp2 = ll_pd.getChildAt(1) as RelativeLayout
            val tv_price = rl_cp2.getChildAt(0) as TextView

            val rrparam = rl.layoutParams

            // The selected card grows by 10dp and each other card shrinks by 5dp. With three
            // cards, itemWidth 328px and density 3, the widths are 358 + 313 + 313 = 984px, the
            // same total as 3 × 328.
            if (i == selectedIndex) {
                tvP.setTextColor(Color.parseColor("#0276FF"))
                tv_price.setTextColor(Color.WHITE)
                prom.topMargin = AppUtils.dp2px(10)
                prom.bottomMargin = AppUtils.dp2px(10)
                bom.topMargin = 0
                ll_pd.setBackgroundResource(R.drawable.price_img_vip_press)
                rrparam.width = itemWidth + AppUtils.dp2px(10)
                tvP2.setTextSize(16f)
                tvT.setTextSize(14f)
            } else {
                tvP.setTextColor(Color.BLACK)
                tv_price.setTextColor(Color.parseColor("#848484"))
                prom.topMargin = AppUtils.dp2px(20)
                prom.bottomMargin = AppUtils.dp2px(20)
                bom.topMargin = AppUtils.dp2px(10)
                ll_pd.setBackgroundResource(R.drawable.price_img_vip_default)
                rrparam.width = itemWidth - AppUtils.dp2px(5)
                tvP2.setTextSize(14f)
                tvT.setTextSize(12f)
            }

            // Reassigning the params through the setters requests a new layout; changing the
            // params objects alone would not re-measure the cards.
            rl.layoutParams = rrparam
            ll_pd.layoutParams = prom
            tv_plandesc.layoutParams = bom
        }

    }

    fun exitPage() {
        // Coming from the guide, `MainActivity` is started before `finish`, so the user lands on
        // the main screen instead of leaving the app.
        if (fromPage == "fromGuide") {
            val ctx = App.ContextHolder.getContext()
            startActivity(Intent(ctx, MainActivity::class.java))
        }
        finish()
    }

    object Launcher {
        fun launch(reason: String?, fromPage: String) {
            val ctx = App.ContextHolder.getContext()
            val intent = Intent(ctx, VipActivity::class.java)
            intent.putExtra("reason", reason)
            intent.putExtra("fromPage", fromPage)
            // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` work when the holder's context is not
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.ContextHolder.getContext().startActivity(intent)
        }
    }

    /**
     * Builds a new map on every call, holding only the "premium" key, set to `reason`.
     */
    fun buildAnalyticsParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["premium"] = reason
        return params
    }
}
