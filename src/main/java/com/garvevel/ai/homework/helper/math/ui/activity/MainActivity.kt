package com.garvevel.ai.homework.helper.math.ui.activity

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.ads.AppUtils
import app.ads.Buy
import app.ads.TaskScheduler
import app.api.SolveHelper
import app.callbacks.CameraPictureCallback
import app.callbacks.ForwardToSettingsCallback
import app.callbacks.KeyboardLayoutListener
import app.callbacks.MainActivityAnimatorListener
import app.callbacks.MainActivityClickListener
import app.callbacks.MainAskNextCoroutine
import app.callbacks.MainCaptureClickListener
import app.callbacks.MainInputClickListener
import app.callbacks.MainVipClickListener
import app.callbacks.NavigateToInputCallback
import app.callbacks.ScrollAnimatorUpdater
import app.callbacks.ScrollClickListener
import app.callbacks.UnlockAnswerClickListener
import app.callbacks.startChatCoroutine
import app.dialog.AiProcessingDialog
import app.dialog.LanguageDialog
import app.dialog.NoNetDialog
import app.dialog.WatchAdDialog
import app.lambda.IndexedCallback
import app.listeners.AnimationUpdateListener
import app.listeners.CallbackDispatcher
import app.ui.ClickHandler
import app.ui.animation.ViewAnimationUpdater
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.net.bean.FuncConfigResponse
import com.garvevel.ai.homework.helper.math.ui.view.CameraTipView
import com.garvevel.ai.homework.helper.math.ui.view.MyHorizontalScrollView
import com.google.gson.Gson
import com.otaliastudios.cameraview.controls.Flash
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mob.solvix.ai.homework.helper.math.R
import mob.solvix.ai.homework.helper.math.databinding.ActivityMainBinding
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Camera home screen: the live camera with its selection box, the subject tabs, the album pick,
 * the typed-question panel, the answer language, VIP and settings. A question asked here goes
 * through the quota check to the AI processing dialog and then to InputActivity.
 */
class MainActivity : BaseActivity() {

    companion object {
        /**
         * Request code of the album pick started by MainActivityClickListener mode 0.
         */
        const val requestCode = 100

        /**
         * Past the quota a typed question is unlocked by an ad: the dialog's watch button reaches
         * UnlockAnswerClickListener.
         */
        fun askLimited(host: MainActivity) {
            val dialog = WatchAdDialog("fromMain", UnlockAnswerClickListener(host))
            dialog.show(host.supportFragmentManager, "")
        }

        fun askDirectly(host: MainActivity) {
            startTask(host)
        }

        /**
         * Reads the typed question and, when it is not blank, starts it and closes the panel.
         */
        fun startTask(activity: MainActivity) {
            MainAskNextCoroutine(activity).run()
        }

        /**
         * Opens a new session for lastQuestion: the processing dialog hands on to InputActivity
         * when its timer ends, while the question is stored and solved.
         */
        fun startCapture(host: MainActivity) {
            host.sessionId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
            host.isLoading = true
            host.loadingDialog?.dismiss()
            val dialog = AiProcessingDialog(2, NavigateToInputCallback(host))
            host.loadingDialog = dialog
            dialog.show(host.supportFragmentManager, "")
            host.launch {
                startChatCoroutine(host)
            }
        }
    }

    /**
     * Both names serve LanguageDialog: ClickHandler kind 11 constructs LanguageSelectListener and
     * LanguageDialog takes it as a LanguageSelectHandler.
     */
    interface LanguageSelectHandler : LanguageDialog.LanguageSelectListener

    class LanguageSelectListener(private val mainActivity: MainActivity) : LanguageSelectHandler {
        /**
         * Stores the answer language under "language", the key LanguageDialog ticks.
         */
        override fun onLanguageSelected(language: String) {
            App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                .edit().putString("language", language).apply()
            mainActivity.binding.tvLanguage.text = language
        }
    }

    /**
     * One subject tab; width is the tab's text width, set by TitleLayoutListener.
     */
    class FuncItem(val name: String) {
        var width = 0
    }

    lateinit var binding: ActivityMainBinding

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True while the tab strip is animated, so its own scroll events do not start a snap.
     */
    var scrollBlocked = false

    /**
     * Set when the camera permission request was forwarded to the system settings.
     */
    var isAnimating = false

    /**
     * Set by the unlock ad's reward; its close starts the question only then.
     */
    var photoPending = false

    /**
     * Full visible height of the window with no keyboard; 0 until the first layout pass.
     */
    var pendingMode = 0

    val funcItems = ArrayList<FuncItem>()

    var type = "General"

    var sessionId = ""

    var lastQuestion = ""

    /**
     * True from the start of a session until its question is stored, so the processing dialog
     * does not hand on without a message id.
     */
    var isLoading = false

    /**
     * Id of the stored question of the current session, sent to InputActivity as "msgId".
     */
    var sessionStart = -1L
        set(value) {
            field = value
            isLoading = false
        }

    var loadingDialog: AiProcessingDialog? = null

    /**
     * Posted after the tab strip moves: closes the text panel if it is open and settles on the
     * tab nearest the centre.
     */
    val hideInputTask = Runnable {
        if (binding.textInputOverlay.visibility == View.VISIBLE) {
            hideInput()
        }
        snapToCentre()
    }

    private var selectedTab = -1

    private var cameraOpened = false

    override fun getContentView(): View {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun shouldUseDarkBarIcons(): Boolean {
        return true
    }

    override fun initViews() {
        // The selection box's parts are laid out by CameraTipView but live in this layout.
        val tipView = binding.cameraTipView
        tipView.selectBox = binding.selectBox
        tipView.coverView = binding.coverView
        tipView.topLeftHandle = binding.topLeftHandle
        tipView.topRightHandle = binding.topRightHandle
        tipView.bottomLeftHandle = binding.bottomLeftHandle
        tipView.bottomRightHandle = binding.bottomRightHandle
        tipView.centerHandle = binding.centerHandle
        tipView.tipText = binding.tipText

        binding.tvLanguage.text = prefs().getString("language", "English")
        binding.tvCount.text = "0/" + prefs().getInt("maxInput", 500)
        buildTabs()
        updateFlashIcon()
    }

    override fun initListeners() {
        binding.ivCapture.setOnClickListener(MainCaptureClickListener(0, this))
        binding.ivFlash.setOnClickListener(MainCaptureClickListener(1, this))
        binding.ivAlbum.setOnClickListener(MainActivityClickListener(0, this))
        binding.ivSetting.setOnClickListener(MainActivityClickListener(1, this))
        binding.ivVip.setOnClickListener(MainVipClickListener(0, this))
        binding.ivText.setOnClickListener(MainInputClickListener(0, this))
        binding.btnAllowCamera.setOnClickListener(MainInputClickListener(1, this))
        binding.btnAsk.setOnClickListener(MainInputClickListener(2, this))
        binding.textInputOverlay.setOnClickListener(MainVipClickListener(1, this))
        binding.tvLanguage.setOnClickListener(ClickHandler(binding.cameraTipView, 11))
        binding.cameraTipView.listener = IndexedCallback(this, 11)
        binding.cameraView.addCameraListener(CameraPictureCallback(this))
        binding.scrollView.setScrollListener(object : MyHorizontalScrollView.ScrollListener {
            override fun onScrolled() {
                if (!scrollBlocked) {
                    mainHandler.removeCallbacks(hideInputTask)
                    mainHandler.postDelayed(hideInputTask, 200)
                }
            }

            override fun onTouchReleased() {
                onScrolled()
            }
        })
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this, 1))
        binding.llTitleContent.viewTreeObserver.addOnGlobalLayoutListener(TitleLayoutListener(this))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val tabsLaidOut = binding.llTitleContent.children.all { it.width > 0 && it.height > 0 }
                if (!tabsLaidOut || binding.cameraTipView.width == 0) {
                    return
                }
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                CameraTipView.layoutSelection(binding.cameraTipView)
                binding.cameraTipView.isFrozen = true
                // Posted, so TitleLayoutListener has measured the tabs first.
                binding.root.post { showTab(initialTab()) }
                ValueAnimator.ofInt(-binding.bottomView.height, 0).setDuration(300).apply {
                    addUpdateListener(AnimationUpdateListener(this@MainActivity, 3))
                }.start()
            }
        })
    }

    override fun initExtras() {
        if (hasCameraPermission()) {
            openCamera()
            requestNotificationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission()) {
            binding.cameraPermissionView.visibility = View.GONE
            openCamera()
        } else {
            binding.cameraPermissionView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
        TaskScheduler.handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back closes the text panel first.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.textInputOverlay.visibility == View.VISIBLE) {
            hideInput()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The album pick (request 100) opens the crop screen with a cached copy of the picked image.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != MainActivity.requestCode) {
            return
        }
        val uri = data?.data ?: return
        val path = saveAlbumImage(uri) ?: return
        val intent = Intent(this, ScaleCropActivity::class.java)
        intent.putExtra("path", path)
        intent.putExtra("fromCamera", false)
        intent.putExtra("type", type)
        intent.putExtra("fromPage", "fromMain")
        startActivity(intent)
    }

    /**
     * Saves the camera's picture and opens the crop screen with the selection box as the initial
     * crop.
     */
    fun openCrop(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        val folder = File(filesDir, "cameraFolder")
        if (!folder.exists()) folder.mkdirs()
        val file = File(folder, "${System.currentTimeMillis()}.jpeg")
        val saved = runCatching {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.isSuccess
        if (!saved) {
            return
        }
        val rect = binding.cameraTipView.getResult()
        val intent = Intent(this, ScaleCropActivity::class.java)
        intent.putExtra("path", file.absolutePath)
        intent.putExtra("fromCamera", true)
        intent.putExtra("type", type)
        intent.putExtra("fromPage", "fromCamera")
        intent.putExtra("left", rect.left)
        intent.putExtra("top", rect.top)
        intent.putExtra("right", rect.right)
        intent.putExtra("bottom", rect.bottom)
        startActivity(intent)
    }

    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result goes to CallbackDispatcher's camera branch; a refusal is remembered under
     * "cameraRefuse", which picks the event of a later grant.
     */
    fun requestCameraPermission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onForwardToSettings(ForwardToSettingsCallback(this))
            .request { allGranted, grantedList, deniedList ->
                CallbackDispatcher(this, 0).onResult(allGranted, grantedList, deniedList)
                if (allGranted) {
                    openCamera()
                    requestNotificationPermission()
                } else {
                    prefs().edit().putBoolean("cameraRefuse", true).apply()
                }
            }
    }

    /**
     * Opens the notification permission screen once, on API 33 and up, while the permission is
     * missing; that screen sets "tokenRequest".
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < 33 || prefs().getBoolean("tokenRequest", false)) {
            return
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        startActivity(Intent(this, PermissionNotiActivity::class.java))
    }

    fun updateFlashIcon() {
        val res = if (binding.cameraView.flash == Flash.TORCH) R.drawable.main_flash_on else R.drawable.main_flash_off
        binding.ivFlash.setImageResource(res)
    }

    /**
     * Slides the text panel away, then hides it; the typing hint and the keyboard stop at once.
     */
    fun hideInput() {
        TaskScheduler.handler.removeCallbacksAndMessages(null)
        AppUtils.hideKeyboard(binding.etInput)
        if (binding.textInputOverlay.visibility != View.VISIBLE) {
            return
        }
        ValueAnimator.ofInt(0, -binding.textInputPanel.height).setDuration(300).apply {
            addUpdateListener(ScrollAnimatorUpdater(this@MainActivity, 1))
            doOnEnd { binding.textInputOverlay.visibility = View.GONE }
        }.start()
    }

    /**
     * Does nothing for VIP users. The paywall opens only when products are loaded and the network
     * is up; otherwise products are refetched and a dialog offers a retry.
     */
    fun clickVip() {
        if (prefs().getBoolean("v", false)) {
            return
        }
        val products = Buy.instance.getPrimaryProducts()
        if (!products.isNullOrEmpty() && AppUtils.isNetworkConnected()) {
            VipActivity.Launcher.launch("main", "")
            return
        }
        GlobalScope.launch {
            SolveHelper.fetchProductList()
        }
        val dialog = NoNetDialog(true, object : NoNetDialog.Callback {
            override fun onRetry() {
                clickVip()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun prefs() = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)

    private fun openCamera() {
        if (!cameraOpened) {
            cameraOpened = true
            binding.cameraView.setLifecycleOwner(this)
        }
    }

    /**
     * Subjects come from the "funcConfig" question types; without them there is one "General" tab.
     */
    private fun buildTabs() {
        val names = runCatching {
            Gson().fromJson(prefs().getString("funcConfig", ""), FuncConfigResponse::class.java)
                .data.question_type.map { it.name }
        }.getOrNull().orEmpty().ifEmpty { listOf(getString(R.string.main_func_default)) }
        funcItems.clear()
        binding.llTitleContent.removeAllViews()
        // Half a screen of padding on each side lets the first and last tab reach the centre.
        val half = AppUtils.screenWidth() / 2
        binding.llTitleContent.setPadding(half, 0, half, 0)
        names.forEachIndexed { index, name ->
            funcItems.add(FuncItem(name))
            val tab = TextView(this)
            tab.text = name
            tab.gravity = Gravity.CENTER
            tab.textSize = 15f
            tab.setTextColor(Color.WHITE)
            tab.setPadding(AppUtils.dp2px(20), 0, AppUtils.dp2px(20), 0)
            tab.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            if (index == 0) {
                tab.setOnClickListener(ScrollClickListener(1, this))
            } else {
                tab.setOnClickListener { selectTab(index) }
            }
            binding.llTitleContent.addView(tab)
        }
    }

    private fun initialTab(): Int {
        val current = prefs().getString("currFuncType", "")
        return funcItems.indexOfFirst { it.name == current }.coerceAtLeast(0)
    }

    private fun tabScrollX(tab: View): Int = tab.left + tab.width / 2 - binding.scrollView.width / 2

    private fun markTab(index: Int) {
        selectedTab = index
        type = funcItems[index].name
        prefs().edit().putString("currFuncType", type).apply()
        binding.llTitleContent.children.forEachIndexed { i, view ->
            (view as TextView).setTextColor(if (i == index) Color.parseColor("#FFFFD54F") else Color.WHITE)
        }
    }

    /**
     * Selects a tab without animation, for the first layout.
     */
    private fun showTab(index: Int) {
        val tab = binding.llTitleContent.getChildAt(index) ?: return
        markTab(index)
        scrollBlocked = true
        binding.scrollView.scrollX = tabScrollX(tab)
        val lp = binding.container.layoutParams
        lp.width = funcItems[index].width
        binding.container.layoutParams = lp
        scrollBlocked = false
    }

    /**
     * Selects a tab, scrolling it to the centre and sizing the underline to it.
     */
    private fun selectTab(index: Int) {
        val tab = binding.llTitleContent.getChildAt(index) ?: return
        markTab(index)
        val scroll = ValueAnimator.ofInt(binding.scrollView.scrollX, tabScrollX(tab))
        scroll.addUpdateListener(ScrollAnimatorUpdater(this, 0))
        scroll.addListener(MainActivityAnimatorListener(this))
        val width = ValueAnimator.ofInt(binding.container.width, funcItems[index].width)
        width.addUpdateListener(ViewAnimationUpdater(this, 1))
        AnimatorSet().apply {
            playTogether(scroll, width)
            duration = 300
        }.start()
    }

    private fun snapToCentre() {
        val centre = binding.scrollView.scrollX + binding.scrollView.width / 2
        var nearest = -1
        var distance = Int.MAX_VALUE
        binding.llTitleContent.children.forEachIndexed { index, view ->
            val d = Math.abs(view.left + view.width / 2 - centre)
            if (d < distance) {
                distance = d
                nearest = index
            }
        }
        if (nearest < 0) {
            return
        }
        if (nearest != selectedTab || distance != 0) {
            selectTab(nearest)
        }
    }

    /**
     * Caches the picked image as albumFolder/<hash>.jpeg, turned upright from its EXIF data, the
     * same cache the crop screen uses for its own picks.
     */
    private fun saveAlbumImage(uri: Uri): String? = runCatching {
        val folder = File(filesDir, "albumFolder")
        if (!folder.exists()) folder.mkdirs()
        val md5 = contentResolver.openInputStream(uri)!!.use { AppUtils.hashStream(it) }
        val file = File(folder, "$md5.jpeg")
        if (!file.exists()) {
            val rotation = contentResolver.openInputStream(uri)!!.use { AppUtils.readExifRotation(it) }
            var bitmap = contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }!!
            if (rotation != 0) {
                val m = Matrix().apply { postRotate(rotation.toFloat()) }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
            }
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        file.absolutePath
    }.getOrNull()
}

/**
 * Marks the centre of the subject tabs: a small dot at the title bar's top, whose position
 * TitleLayoutListener passes in as the offset.
 */
class TabIndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    private var offSet = 0

    fun setOffSet(offSet: Int) {
        this.offSet = offSet
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (offSet <= 0) {
            return
        }
        val radius = AppUtils.dp2px(3).toFloat()
        canvas.drawCircle(width / 2f, offSet - radius * 2, radius, paint)
    }
}
