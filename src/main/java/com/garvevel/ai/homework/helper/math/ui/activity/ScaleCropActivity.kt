/*
 * Shows a captured or picked image in a PinchImageView with an adjustable crop box and, on
 * confirm, sends it for solving. initViews reads the image path and the crop bounds, given as
 * fractions, from the intent. initListeners turns them into a bitmap sized to Prefs.showWidth by
 * Prefs.showHeight and a crop box in those pixels. In the gallery flow, back reopens the picker,
 * and onActivityResult caches the new image before running initListeners again.
 * waitAndShowChatDialog opens the processing dialog and calls startChat, which uploads the image,
 * saves a history entry, starts solving and opens InputActivity. The binding is lateinit and set
 * only in getContentView, so that must run before any other method touches the views.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.appcompat.widget.n1_2
import app.api.SolveHelper
import app.callbacks.NavigationClickListener
import app.callbacks.NoOpCallback
import app.callbacks.ScaleCropUnlockCallback
import app.callbacks.jump
import app.callbacks.cropSaveCoroutine
import com.airbnb.lottie.LottieAnimationView
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.ui.view.PinchImageView
import mob.solvix.ai.homework.helper.math.databinding.ScaleCropActivityBinding
import app.dialog.AiProcessingDialog
import app.dialog.WatchAdDialog
import app.callbacks.DrawMaskCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.ui.listeners.ClickHandler
import mob.solvix.ai.homework.helper.math.R
import app.callbacks.ActivityRunnable
import app.ads.AdManager
import app.ads.AnalyticsTracker
import app.ads.AppUtils
import app.ads.HistoryRepository
import app.ads.Prefs
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

class ScaleCropActivity : BaseActivity() {

    companion object {
        const val ZERO_INDEX = 0
        // The gallery picker's request code
        const val REQUEST_CODE = 100

        // After the crop is saved: opens the processing dialog and starts the chat.
        suspend fun confirm(activity: ScaleCropActivity) = activity.waitAndShowChatDialog()

        // After the unlock ad (or a failed ad load): saves the crop.
        fun confirmNext(activity: ScaleCropActivity) = activity.openPaywall()
    }

    // Confirming the picture checks the trial and then unlocks or saves the crop.
    class ConfirmPictureCoroutine(private val activity: ScaleCropActivity, completion: Any?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) = activity.trialCheck()
    }

    // Set by the unlock ad's reward; the ad's close continues only when it is true.
    var isUnlocked: Boolean? = null

    // The saved crop, which startChat uploads and stores as the local crop path.
    var croppedPath: String
        get() = localPath
        set(value) {
            localPath = value
        }

    // The back arrow: reopens the picker in the gallery flow, closes the screen in the camera flow.
    fun confirmCrop() = pickImageFromGallery()

    // InputActivity is already open and covers this screen, whose state is saved by then; the
    // processing dialog goes before this screen finishes.
    fun openNextPage() = loadingDialog?.dismissAllowingStateLoss()

    /**
     * Crop edges as fractions of the display size, read in initViews and multiplied by
     * Prefs.showWidth or Prefs.showHeight to get pixel bounds for ivImg.
     */
    private var cropLeft: Float = 0f
    private var cropTop: Float = 0f
    private var cropRight: Float = 0f
    private var cropBottom: Float = 0f

    private var loading = false

    /**
     * Holds the most recent processing dialog; waitAndShowChatDialog replaces it, and
     * dismissLoadingDialog does nothing while it is null.
     */
    private var loadingDialog: AiProcessingDialog? = null


    /**
     * Holds the image shown and uploaded; it comes from the "path" extra and is replaced by the
     * cached copy after a gallery pick.
     */
    private var imagePath: String = ""

    private var chatType = "General"

    private val lineWidthPx = AppUtils.dp(1)

    private val cornerLengthPx = AppUtils.dp(20)

    private var localPath: String = ""

    private var imageUrl: String = ""

    lateinit var binding: ScaleCropActivityBinding

    /**
     * Stays -1 until saveHistory returns an id in startChat, and is reset to -1 at the start of
     * each chat.
     */
    private var messageId: Long = -1L

    /**
     * Cleared before each chat; startChat reads it after saving history and, if it is true, only
     * closes the dialog instead of opening InputActivity.
     */
    private var uploadDone: Boolean = false

    private var sessionId: String = ""

    private var fromCamera = true

    private var fromPage = ""

    /**
     * Passes each SolveHelper status to the UI thread through ActivityRunnable; the content
     * argument is not passed on.
     */
    private val chatCallback = object : SolveHelper.SolveListener {
        override fun onStatus(status: String, content: String) {
            runOnUiThread(ActivityRunnable(12, status, this@ScaleCropActivity))
        }
    }

    /**
     * Resets the upload state, replaces any open dialog with a new AiProcessingDialog and then
     * runs startChat in the caller's coroutine, pausing 100 ms between the dismissal and the new
     * show. The retry callbacks call it on the main dispatcher.
     */
    suspend fun waitAndShowChatDialog() {
        imageUrl = ""
        uploadDone = false
        dismissLoadingDialog()
        delay(100)

        val dlg = AiProcessingDialog(1, NoOpCallback())
        loadingDialog = dlg

        dlg.show(supportFragmentManager, "")
        // Clearing first drops listeners from earlier attempts, so chatCallback is the only one
        // that receives status updates.
        SolveHelper.listeners.clear()
        SolveHelper.listeners.add(chatCallback)
        startChat()
    }




    /**
     * cropSaveCoroutine runs in GlobalScope on the main dispatcher, so it is not cancelled when
     * this activity is destroyed.
     */
    fun openPaywall() {
        GlobalScope.launch(Dispatchers.Main) {
            cropSaveCoroutine(this@ScaleCropActivity)
        }
    }

    /**
     * The dialog is tagged "fromCrop" and gets a ScaleCropUnlockCallback that holds this activity.
     */
    fun showLoginDialog() {
        val dialog = WatchAdDialog("fromCrop",ScaleCropUnlockCallback(this))
        dialog.show(supportFragmentManager, "")
    }

    override fun getContentView(): View {

        val view = layoutInflater.inflate(R.layout.activity_scale_crop, null, false)
        // Each required child is looked up in turn; the first missing one is reported below.
        var id = R.id.ivBack
        run {
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivConfirm
            val ivConfirm = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivCornerLeftBottom
            val ivCornerLeftBottom = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivCornerLeftTop
            val ivCornerLeftTop = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivCornerRightBottom
            val ivCornerRightBottom = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivCornerRightTop
            val ivCornerRightTop = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ivImg
            val ivImg = ViewBindings.findChildViewById<PinchImageView>(view, id) ?: return@run
            // The animation view and its container must exist, but they are not passed into the
            // binding.
            id = R.id.lott
            ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = R.id.rlLott
            ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run
            id = R.id.tvTip
            val tvTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The inflated root must be a RelativeLayout, or this cast throws.
            val root = view as RelativeLayout
            binding = ScaleCropActivityBinding(
                root,
                ivBack,
                ivConfirm,
                ivCornerLeftBottom,
                ivCornerLeftTop,
                ivCornerRightBottom,
                ivCornerRightTop,
                ivImg,
                tvTip
            )
            return root
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Wires the confirm, back and mask-drawing handlers; this needs the binding that
     * getContentView builds.
     */
    override fun initExtras() {

        binding.ivConfirm.setOnClickListener(ClickHandler(this, 2))
        binding.ivImg.setDrawMaskCallback(DrawMaskCallback(this, 14))
        binding.ivBack.setOnClickListener(NavigationClickListener(this, 3))
    }

    /**
     * Only request code 100, the gallery picker, is handled; any other code, or a reply without a
     * URI, closes the screen. The picked image is hashed and cached as albumFolder/<hash>.jpeg
     * under filesDir. On a cache hit the stored file is used as is; otherwise the image is turned
     * upright from its EXIF data, resized, saved as JPEG at quality 90 and then shown by
     * initListeners.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            val uri: Uri? = data?.data
            if (uri == null) {
                finish()
                return
            }

            // Each read consumes and closes its stream, so a new one is opened for hashing, for EXIF
            // and for decoding; if one cannot be opened, the method returns and the screen stays open.
            var inputStream = contentResolver.openInputStream(uri) ?: return
            val filesDir = File(App.ContextHolder.getContext().filesDir, "albumFolder")
            if (!filesDir.exists()) filesDir.mkdirs()
            val md5 = AppUtils.hashStream(inputStream)
            // The same content always gives the same file name, so picking an image again reuses
            // the processed copy.
            val cacheFile = File(filesDir, "$md5.jpeg")
            if (cacheFile.exists()) {
                imagePath = cacheFile.absolutePath
                initListeners()
            } else {
                inputStream =
                    contentResolver.openInputStream(uri) ?: return
                val rotation = AppUtils.readExifRotation(inputStream)
                inputStream =
                    contentResolver.openInputStream(uri) ?: return
                var bitmap = inputStream.use { BitmapFactory.decodeStream(it) }!!
                val path = cacheFile.absolutePath
                // The rotation is in degrees; for example, 90 turns a 4000x3000 bitmap into
                // 3000x4000 before sizing.
                if (rotation != 0) {
                    val m = Matrix().apply { postRotate(rotation.toFloat()) }
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        m,
                        true
                    )
                }
                var success = true
                // The image is upscaled only when both sides are below the display size, by the
                // smaller ratio so it still fits: with a 1080x2340 display and a 540x600 image, s
                // = min(2.0, 3.9) = 2.0, which gives 1080x1200.
                if (bitmap.width < Prefs.showWidth && bitmap.height < Prefs.showHeight) {
                    val s =
                        min(
                            Prefs.showWidth * 1.0f / bitmap.width,
                            Prefs.showHeight * 1.0f / bitmap.height
                        )
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (s * bitmap.width).toInt(),
                        (s * bitmap.height).toInt(),
                        true
                    )
                }
                // Caps the longer side at 3500 px: for 7000x5000, s = max(2.0, 1.43) = 2.0, which
                // gives 3500x2500.
                if (bitmap.width > 3500 || bitmap.height > 3500) {
                    val MAX_SIDE = 3500f
                    val s = max(
                        bitmap.width * 1.0f / MAX_SIDE,
                        bitmap.height * 1.0f / MAX_SIDE
                    )
                    bitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width / s).toInt(),
                        (bitmap.height / s).toInt(),
                        true
                    )
                }
                // If the write fails, imagePath is unchanged and initListeners is skipped, so the
                // current image stays on screen.
                runCatching {
                    val file = File(path)
                    if (!file.parentFile.exists()) file.parentFile.mkdirs()
                    FileOutputStream(file).apply {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            90,
                            this
                        )
                        flush()
                        close()
                    }
                }.onFailure { success = false }
                if (success) {
                    imagePath = path
                    initListeners()
                }
            }
        } else {
            finish()
        }
    }

    /**
     * Back never closes the screen directly: the camera flow finishes, and the gallery flow
     * reopens the picker.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pickImageFromGallery()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The "path" extra must be present. The default crop is a band from 5% to 95% of the width and
     * from 30% to 50% of the height.
     */
    override fun initViews() {
        fromPage = intent.getStringExtra("fromPage") ?: "fromCamera"
        fromCamera = intent.getBooleanExtra("fromCamera", true)
        imagePath = intent.getStringExtra("path")!!
        chatType = intent.getStringExtra("type") ?: "General"
        cropLeft = intent.getFloatExtra("left", 0.05f)
        cropTop = intent.getFloatExtra("top", 0.3f)
        cropRight = intent.getFloatExtra("right", 0.95f)
        cropBottom = intent.getFloatExtra("bottom", 0.5f)
    }

    /**
     * Builds the bitmap shown in ivImg and sets its first crop box in display pixels. Camera
     * images are stretched to exactly Prefs.showWidth x Prefs.showHeight. Gallery images are
     * decoded at half size when a side exceeds 3500 and upscaled if smaller than the display. Then
     * they are either scaled to the display size, when the aspect ratio already matches, or
     * centred on a transparent canvas with the display's ratio.
     */
    override fun initListeners() {

        // runCatching swallows preload failures, so they never stop the image from showing.
        runCatching { AdManager.preload(this, "processing") }
        runCatching { AdManager.preload(this, "result") }
        AnalyticsTracker.logEvent("pic_confirm_page_show", null)
        var bitmap = BitmapFactory.decodeFile(imagePath)
        var rect: RectF
        if (fromCamera) {
            bitmap = Bitmap.createScaledBitmap(
                bitmap,
                Prefs.showWidth,
                Prefs.showHeight,
                true
            )
            // Fractions become pixels on the display-sized bitmap; for example, left 0.05 on a
            // 1080-wide display gives 54.
            val l = (cropLeft * Prefs.showWidth).toInt()
            val t = (cropTop * Prefs.showHeight).toInt()
            val r =
                (cropRight * Prefs.showWidth).toInt()
            val b =
                (cropBottom * Prefs.showHeight).toInt()
            binding.ivImg.cropLeftPx = l
            binding.ivImg.cropTopPx = t
            binding.ivImg.cropRightPx = r
            binding.ivImg.cropBottomPx = b
        } else {
            // Only the dimensions are read first, so the sample size can be chosen without
            // decoding the whole image.
            val opt = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(imagePath, opt)
            opt.inJustDecodeBounds = false
            if (opt.outWidth > 3500 || opt.outHeight > 3500) {
                // inSampleSize 2 halves each side, so 4000x6000 decodes as 2000x3000; otherwise
                // the full-size bitmap decoded above is kept.
                opt.inSampleSize = 2
                bitmap = BitmapFactory.decodeFile(imagePath, opt)
            }

            val showRatio = Prefs.showWidth * 1.0f / Prefs.showHeight
            val showW = Prefs.showWidth
            val showH =
                Prefs.showHeight
            if (bitmap.width < showW && bitmap.height < showH) {
                val s = min(showW * 1f / bitmap.width, showH * 1f / bitmap.height)
                bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (s * bitmap.width).toInt(),
                    (s * bitmap.height).toInt(),
                    true
                )
            }
            // This is an exact float comparison, so a ratio that differs only by rounding takes
            // the padding branch.
            if (bitmap.width * 1.0f / bitmap.height == showRatio) {
                if (bitmap.width != showW) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, showW, showH, true)
                }
                // The image fills the whole frame.
                rect = RectF(0f, 0f, 1f, 1f)
            } else {
                // Pad the bitmap to the screen's aspect ratio and keep the image's relative bounds.
                rect = RectF()
                // Starts with the bitmap's width and the display-ratio height for it, and fits the
                // height instead if that is too short. For a 1080x2340 display and a 1000x1000
                // bitmap, h = 2.1667*1000 = 2166.7, so the canvas is 1000x2166, dy = 583.3 and
                // rect.top = 0.269.
                var w = bitmap.width.toFloat()
                var h =
                    Prefs.showHeight * 1.0f / Prefs.showWidth * w
                if (h < bitmap.height) {
                    h = bitmap.height.toFloat()
                    w = showRatio * h
                }
                val dx = (w - bitmap.width) / 2.0f
                val dy = (h - bitmap.height) / 2.0f
                val canvasBmp = Bitmap.createBitmap(
                    w.toInt(),
                    h.toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(canvasBmp)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.save()
                canvas.translate(dx, dy)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                canvas.restore()
                // The bounds are fractions of the padded canvas and are symmetric, because the
                // image is centred.
                val lx = dx / w
                val ty = dy / h
                rect.left = lx
                rect.top = ty
                rect.right = 1 - lx
                rect.bottom = 1 - ty
                bitmap = canvasBmp
            }
            // The text-input flow keeps the crop passed in. Otherwise the crop starts inset by a
            // tenth of the image's span on each side: for rect 0..1 on a 1080-wide display, left =
            // 108 and right = 972.
            if (fromPage == "fromInput") {
                val l =
                    (cropLeft * Prefs.showWidth).toInt()
                val t = (cropTop * Prefs.showHeight).toInt()
                val r =
                    (cropRight * Prefs.showWidth).toInt()
                val b =
                    (cropBottom * Prefs.showHeight).toInt()
                binding.ivImg.cropLeftPx = l
                binding.ivImg.cropTopPx = t
                binding.ivImg.cropRightPx = r
                binding.ivImg.cropBottomPx = b
            } else {
                val w = rect.right - rect.left
                val h = rect.bottom - rect.top
                val l =
                    ((rect.left + w / 10) * Prefs.showWidth).toInt()
                val t =
                    ((rect.top + h / 10) * Prefs.showHeight).toInt()
                val r =
                    ((rect.right - w / 10) * Prefs.showWidth).toInt()
                val b =
                    ((rect.bottom - h / 10) * Prefs.showHeight).toInt()
                binding.ivImg.cropLeftPx = l
                binding.ivImg.cropTopPx = t
                binding.ivImg.cropRightPx = r
                binding.ivImg.cropBottomPx = b
            }
        }
        binding.ivImg.setBitmapSelf(bitmap)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * The camera flow closes the screen. Otherwise the system photo picker opens on API 33 and up,
     * or ACTION_PICK on the image store below that, both with request code 100 so onActivityResult
     * handles the reply.
     */
    fun pickImageFromGallery() {
        if (fromCamera) {
            finish()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val picker = Intent("android.provider.action.PICK_IMAGES")
            picker.type = "image/*"
            startActivityForResult(picker, 100)
        } else {
            val fallback =
                Intent("android.intent.action.PICK")
            fallback.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(fallback, 100)
        }
    }

    /**
     * Creates a new session id from a random UUID and the current millisecond time, records its
     * timestamps and uploads the image. When no URL comes back, it closes the dialog and posts the
     * failure message on the main handler. Otherwise it stores a history entry with the crop box
     * and a camera flag of 1 or 0, starts solving without waiting for it, and then either closes
     * the dialog or opens InputActivity with the session details.
     */
    suspend fun startChat() {
        messageId = -1L
        sessionId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis()
        HistoryRepository.upsertTimestamps(
            sessionId = sessionId,
            mode = chatType,
            takePhotoTime = System.currentTimeMillis()
        )
        val imageUrl2 = SolveHelper.solveWithImages(
            sessionId, File(
                imagePath
            ), File(localPath)
        )
        imageUrl = imageUrl2.toString()
        if (imageUrl.isEmpty()) {
            dismissLoadingDialog()
            AppUtils.mainHandler.post(n1_2("Image upload failed", 14))
            return
        }
        // The crop box as the view reports it at confirm time; it is saved with the history entry.
        val rect = binding.ivImg.getPosition()
        val l = rect.left
        val t = rect.top
        val r = rect.right
        val b = rect.bottom
        messageId = HistoryRepository.saveHistory(
            chatType,
            sessionId,
            true,
            "",
            imageUrl,
            imagePath,
            localPath,
            l,
            t,
            r,
            b,
            if (fromCamera) 1 else 0
        )
        // Solving runs in GlobalScope, so it keeps going after this activity finishes.
        GlobalScope.launch {
            SolveHelper.solveQuestion(chatType, sessionId)
        }

        // Removes chatCallback, so later status updates no longer reach this screen.
        SolveHelper.listeners.clear()

        if (uploadDone) {
            dismissLoadingDialog()
        } else {
            val intent = Intent(App.ContextHolder.getContext(), InputActivity::class.java)
            intent.putExtra("type", chatType)
            intent.putExtra("session", sessionId)
            intent.putExtra("image_url", imageUrl)
            intent.putExtra("local_path", localPath)
            intent.putExtra("msgId", messageId)
            intent.putExtra("fromPage", "fromCrop")
            startActivity(intent)
            // scaleCropJumpCoroutine starts only after InputActivity has been launched.
            launch {
                jump()
            }
        }
    }
}
