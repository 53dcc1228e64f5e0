/*
 * Process-wide helpers that all work against App.context: dp-to-pixel rounding, screen width, the
 * MD5 and EXIF rotation of image streams, connectivity, the keyboard and clipboard, opening the
 * store page, and the solve prompt built from the "set_tool" preferences. Several functions are
 * one-line aliases of others and give the same result. Toasts go through mainHandler, so the
 * functions that show them can be called from any thread.
 */
package app.ads

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.exifinterface.media.ExifInterface
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.FuncConfigResponse
import com.google.gson.Gson
import java.io.InputStream
import java.security.MessageDigest
import kotlin.random.Random

object AppUtils {

    /**
     * Handler on the main looper; posted work runs on the UI thread.
     */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * This is the same Handler object as mainHandler, not a second one.
     */
    @JvmField
    val handler: Handler = mainHandler

    private const val DEFAULT_PROMPT = "Solve this question step by step and give the final answer."

    /**
     * Rounds to the nearest pixel: at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, which truncates
     * to 8.
     */
    @JvmStatic
    fun dp(dp: Int): Int = (dp * App.context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = dp(dp)

    @JvmStatic
    fun dpToPx(dp: Int): Int = dp(dp)

    @JvmStatic
    fun screenWidth(): Int = App.context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenWidth(): Int = screenWidth()

    /**
     * Lowercase hex MD5 of everything left in the stream; the stream is closed afterwards.
     */
    @JvmStatic
    fun md5(input: InputStream): String {
        val digest = MessageDigest.getInstance("MD5")
        input.use {
            val buffer = ByteArray(8192)
            while (true) {
                val n = it.read(buffer)
                // read returns -1 only at the end of the stream, so the loop stops there; each
                // chunk of n bytes goes into the digest.
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // Each byte becomes two hex digits, so the 16-byte MD5 digest gives a 32-character string.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun readStream(input: InputStream): String = md5(input)

    @JvmStatic
    fun hashStream(input: InputStream): String = md5(input)

    /**
     * Rotation in degrees (0, 90, 180 or 270) that turns the image upright, from its EXIF
     * orientation; 0 when the stream has none.
     */
    @JvmStatic
    fun readExifRotation(input: InputStream): Int {
        return try {
            input.use {
                // A missing orientation tag reads as ORIENTATION_NORMAL and so maps to 0.
                when (ExifInterface(it).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )) {
                    // Mirrored orientations map to their rotation part only, and the mirroring
                    // itself is not returned; for example, FLIP_VERTICAL counts as 180.
                    ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
                    ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
                    ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
                    else -> 0
                }
            }
        } catch (e: Throwable) {
            // Any exception while reading the EXIF data also gives 0 instead of propagating.
            0
        }
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // With no active network this is null, which counts as not connected.
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun isUnlocked(): Boolean = isNetworkAvailable()

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun copyText(text: String) {
        val cm = App.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            ?: return
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        // Posted so that the toast is shown on the UI thread whatever thread calls copyText.
        mainHandler.post { Toast.makeText(App.context, "Copied", Toast.LENGTH_SHORT).show() }
    }

    /**
     * Opens this app's page in the Play Store, or in the browser when the store is missing.
     */
    @JvmStatic
    fun openStoreRating() {
        val pkg = App.context.packageName
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // Without an app that handles market: links this throws, and the web page is tried
            // instead; if that also fails, nothing happens.
            App.context.startActivity(market)
        } catch (e: Throwable) {
            try {
                App.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$pkg")
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * A rating of 4 or 5 in RateDialog sends the user to the store page.
     */
    @JvmStatic
    fun onRateDone() = openStoreRating()

    /**
     * bound must be positive: Random.nextInt throws for zero or a negative bound, and otherwise
     * returns 0 up to bound - 1.
     */
    @JvmStatic
    fun randomInt(bound: Int): Int = Random.nextInt(bound)

    @JvmStatic
    fun showBusyToast() {
        mainHandler.post {
            Toast.makeText(App.context, "Please wait a moment", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The prompt of question type [type] from the stored "question_type" config ("funcConfig");
     * the default prompt when the config or the type is missing. It asks for the answer in the
     * language chosen in LanguageDialog ("language").
     */
    @JvmStatic
    fun getPrompt(type: String): String {
        val prefs = App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        // For a type whose prompt is "Explain." and a stored language of "Spanish", this returns
        // "Explain. Answer in Spanish."
        return typePrompt(type, prefs.getString("funcConfig", "")) + " Answer in " + prefs.getString("language", "English") + "."
    }

    private fun typePrompt(type: String, json: String?): String {
        if (json.isNullOrEmpty()) return DEFAULT_PROMPT
        return try {
            val config = Gson().fromJson(json, FuncConfigResponse::class.java)
            // The first config entry whose name equals type wins; a missing entry or an empty
            // prompt falls back to the default.
            config.data.question_type.firstOrNull { it.name == type }?.prompt
                ?.takeIf { it.isNotEmpty() } ?: DEFAULT_PROMPT
        } catch (e: Throwable) {
            // Malformed JSON, or a config without the expected data, also falls back to the
            // default.
            DEFAULT_PROMPT
        }
    }

    /**
     * Uses the same prompt lookup as getPrompt, without the language sentence.
     */
    @JvmStatic
    fun subjectLabel(type: String): String =
        typePrompt(type, App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE).getString("funcConfig", ""))
}
