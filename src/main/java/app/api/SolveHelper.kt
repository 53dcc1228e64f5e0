/*
 * Runs a homework-solving session against a remote service and passes its progress to registered
 * listeners. solveQuestion rebuilds the conversation from the session's stored history with
 * buildMessages and submits it to a commit endpoint. It then polls a query endpoint once a second
 * and sends status strings through notifyListeners, which also records lastStatus. The singleton
 * holds shared mutable state: a caller sets cancelled to stop polling, and a late screen reads
 * lastStatus and lastResult. fetchConfig and fetchProductList cache server responses in the
 * "set_tool" preferences, and compressImage prepares photos as size-limited JPEG files.
 */
package app.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.ads.AdConfigManager
import app.ads.AppUtils
import app.ads.Buy
import app.ads.HistoryRepository
import app.device.Device
import app.device.ResponseValidator
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.ChatRequest
import com.garvevel.ai.homework.helper.math.net.bean.ChatRequestParams
import com.garvevel.ai.homework.helper.math.net.bean.ChatResponse
import com.garvevel.ai.homework.helper.math.net.bean.ConfigRequest
import com.garvevel.ai.homework.helper.math.net.bean.Content
import com.garvevel.ai.homework.helper.math.net.bean.ImageUrl
import com.garvevel.ai.homework.helper.math.net.bean.JustDevice
import com.garvevel.ai.homework.helper.math.net.bean.LanguageResponse
import com.garvevel.ai.homework.helper.math.net.bean.LimitResponse
import com.garvevel.ai.homework.helper.math.net.bean.Message
import com.garvevel.ai.homework.helper.math.net.bean.ProductListResponse
import com.garvevel.ai.homework.helper.math.net.bean.QueryRequest
import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Every caller shares this one set of fields, and solveQuestion resets them on entry, so they
 * describe the most recent solve.
 */
object SolveHelper {

    interface SolveListener {
        /**
         * status is one of "noNet", "limit", "fail", "stop", "process" or "succeed"; content holds
         * solution text for "process" and "succeed" and is empty for the rest.
         */
        fun onStatus(status: String, content: String)
    }

    /**
     * One Gson instance serializes every request and parses every response in this object.
     */
    val gson = Gson()
    /**
     * Listeners are called in insertion order on the thread that calls notifyListeners, which for
     * solveQuestion is a Dispatchers.IO thread.
     */
    val listeners = ArrayList<SolveListener>()
    /**
     * solveQuestion reads this after the commit and after each poll, and sets it back to false at
     * the start of every solve, so setting it before a solve begins has no effect.
     */
    var cancelled = false
    /**
     * Set only when a poll reports "succeed"; every new solve clears it first.
     */
    var lastResult = ""
    // The last status of the current solve, for a screen that starts listening after it ended.
    var lastStatus = ""
    val pendingMessages = ArrayList<Message>()

    /**
     * Forwards to the package-level verifyPurchase function of the same name.
     */
    suspend fun verifyPurchase(productId: String, token: String) = app.api.verifyPurchase(productId, token)

    fun notifyListeners(status: String, content: String) {
        // Set before any listener runs, so a listener that reads lastStatus already sees the
        // status it is being given.
        lastStatus = status
        for (listener in listeners) listener.onStatus(status, content)
    }

    /**
     * Appends one Message per history item of the session, in the order getHistoryBySession
     * returns them: questions get role "user" and answers get "assistant".
     */
    fun buildMessages(questionText: String, sessionId: String, messages: ArrayList<Message>) {
        for (item in HistoryRepository.getHistoryBySession(sessionId)) {
            val role = if (item.isQuestion) "user" else "assistant"
            val contentList = ArrayList<Content>()
            if (role == "user") {
                // A user item with an image yields an image part followed by a prompt built from
                // the current questionText, not from the item's own text; for example, an item
                // with an image and msg "x+1=2" yields three parts: image, prompt, then "x+1=2".
                if (item.imgUrl.length > 0) {
                    val prompt = AppUtils.getPrompt(questionText)
                    contentList.add(Content(type = "image_url", image_url = ImageUrl(item.imgUrl, "high")))
                    contentList.add(Content(type = "text", text = prompt))
                }
                // A user item with neither an image nor text is still added, with an empty content
                // list.
                if (item.msg.length > 0) {
                    contentList.add(Content(type = "text", text = item.msg))
                }
            } else {
                // Assistant items always get a text part, even when msg is empty.
                contentList.add(Content(type = "text", text = item.msg))
            }
            messages.add(Message(role, contentList))
        }
    }

    // Copies the image into outDir under its content hash, scaling it down so neither side exceeds 2000px.
    fun compressImage(sourceFile: File?, outDir: File?): File? {
        if (sourceFile == null || !sourceFile.exists()) return null
        val hash = AppUtils.readStream(FileInputStream(sourceFile))
        val outFile = File(outDir, "$hash.jpeg")
        // The name comes from the source's contents, so the same picture given again returns the
        // earlier output without decoding it.
        if (outFile.exists()) return outFile
        val opts = BitmapFactory.Options()
        // This pass reads only the dimensions. If decoding fails, outWidth and outHeight stay
        // negative and the else branch is taken, which returns null for a file that is no image.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeFile(sourceFile.getAbsolutePath(), opts)
        opts.inJustDecodeBounds = false
        // Both sides are compared as floats. An image of exactly 2000px or less on each side skips
        // scaling and is only re-encoded.
        if (opts.outWidth > 2000f || opts.outHeight > 2000f) {
            // The larger ratio keeps the aspect ratio with both sides within 2000: 4000x3000 gives
            // max(2.0, 1.5) = 2.0, so 2000x1500; 3000x5000 gives 2.5, so 1200x2000.
            val ratio = Math.max(opts.outWidth / 2000f, opts.outHeight / 2000f)
            // toInt truncates, so a side can come out one pixel below the exact quotient.
            val width = (opts.outWidth / ratio).toInt()
            val height = (opts.outHeight / ratio).toInt()
            val scaled: Bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(sourceFile.getAbsolutePath()), width, height, true)
            try {
                val target = File(outFile.absolutePath)
                // Creates outDir when it does not exist yet, so the first compression into a fresh
                // directory can still write.
                if (!target.parentFile.exists()) {
                    target.parentFile.mkdirs()
                }
                val stream = FileOutputStream(target)
                // use closes the stream even if compress throws; JPEG quality is 90 in both
                // branches.
                stream.use { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it); it.flush() }
            } catch (_: Throwable) {
                // A file that could not be written is not handed on or reused.
                outFile.delete()
                return null
            }
        } else {
            // A source that cannot be decoded returns null here, before any output file is
            // created.
            val bitmap: Bitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath()) ?: return null
            try {
                val target = File(outFile.absolutePath)
                if (!target.parentFile.exists()) {
                    target.parentFile.mkdirs()
                }
                val stream = FileOutputStream(target)
                stream.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it); it.flush() }
            } catch (_: Throwable) {
                // A file that could not be written is not handed on or reused.
                outFile.delete()
                return null
            }
        }
        return outFile
    }

    /**
     * Launched on GlobalScope, so the report outlives the caller and any failure in it never
     * reaches solveQuestion; sessionId is passed to reportFile first.
     */
    fun reportResult(question: String, sessionId: String) {
        GlobalScope.launch(Dispatchers.IO) { reportFile(sessionId, question) }
    }

    /**
     * type selects which response is cached. An unknown type still sends the request but stores
     * nothing, and any exception is swallowed, which leaves previously cached values untouched.
     */
    suspend fun fetchConfig(type: String) {
        return withContext(Dispatchers.IO) {
            try {
                val url = "https://service.example/api/v1/config/get"
                val body = gson.toJson(ConfigRequest(Device.collectDeviceInfo(), type))
                val response = ResponseValidator.post(url, body)
                when (type) {
                    "language" -> {
                        val parsed = gson.fromJson(response, LanguageResponse::class.java)
                        // The language list is stored as the raw JSON, and only when code is 0.
                        if (parsed.code == 0) {
                            val prefs = App.appContext.getSharedPreferences("set_tool", 0)
                            prefs.edit().putString("languageList", response).apply()
                        }
                    }
                    "limit" -> {
                        val parsed = gson.fromJson(response, LimitResponse::class.java)
                        if (parsed.code == 0) {
                            // input_limit is cached as an int under "maxInput" so it can be read
                            // without parsing, and the full response is also kept under
                            // "limitData".
                            val inputLimit = parsed.data.input_limit
                            val prefs = App.appContext.getSharedPreferences("set_tool", 0)
                            prefs.edit().putInt("maxInput", inputLimit).apply()
                            val prefs2 = App.appContext.getSharedPreferences("set_tool", 0)
                            prefs2.edit().putString("limitData", response).apply()
                        }
                    }
                    "question_type" -> {
                        // Unlike the other types, this response is stored without checking its
                        // code.
                        val prefs = App.appContext.getSharedPreferences("set_tool", 0)
                        prefs.edit().putString("funcConfig", response).apply()
                    }
                    "premium_plan" -> {
                        // Parsed with JSONObject rather than Gson; a missing "data" object or
                        // "app_start" flag throws and is swallowed, leaving the old flag in place.
                        val root = JSONObject(response)
                        val data = root.getJSONObject("data")
                        val appStart = data.getBoolean("app_start")
                        val prefs = App.appContext.getSharedPreferences("set_tool", 0)
                        prefs.edit().putBoolean("firstShowDiscount", appStart).apply()
                    }
                    "ad" -> {
                        // Ad config goes to AdConfigManager's preferences, not to "set_tool".
                        AdConfigManager.getPrefs().edit().putString("adConfig", response).apply()
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    suspend fun fetchProductList() {
        return withContext(Dispatchers.IO) {
            try {
                val url = "https://service.example/api/v1/product/list"
                val body = gson.toJson(JustDevice(Device.collectDeviceInfo()))
                val response = ResponseValidator.post(url, body)
                val parsed = gson.fromJson(response, ProductListResponse::class.java)
                // The raw list is stored under "p" before Buy.initCodeFormatPriceMap runs, and
                // neither step happens unless code is 0.
                if (parsed.code == 0) {
                    val prefs = App.appContext.getSharedPreferences("set_tool", 0)
                    prefs.edit().putString("p", response).apply()
                    Buy.initCodeFormatPriceMap()
                }
            } catch (_: Throwable) {
            }
        }
    }

    suspend fun solveQuestion(questionText: String, sessionId: String) {
        return withContext(Dispatchers.IO) {
            // All three fields are reset before the network check, so even a "noNet" result starts
            // from a clean state.
            cancelled = false
            lastResult = ""
            lastStatus = ""
            try {
                if (!AppUtils.isNetworkAvailable()) {
                    notifyListeners("noNet", "")
                    return@withContext
                }
                val messages = ArrayList<Message>()
                buildMessages(questionText, sessionId, messages)
                // hasImage is true if any part of any message has a non-empty image URL, which
                // switches the business type to "chat_solve".
                var hasImage = false
                for (msg in messages) {
                    for (content in msg.content) {
                        if (content.image_url?.url?.length ?: 0 > 0) hasImage = true
                    }
                }
                val bizType = if (hasImage) "chat_solve" else "chat"
                val deviceInfo = Device.collectDeviceInfo()
                // The 4096 value is sent only for "chat_solve"; plain chat passes null.
                val params = ChatRequestParams(messages, if (bizType == "chat_solve") 4096 else null)
                val requestPayload = ChatRequest(deviceInfo, bizType, params)
                // The commit endpoint receives the JSON wrapped in a map under the key "request",
                // while the query endpoint below takes the JSON string directly.
                val body = HashMap<String, String>()
                val requestJson = gson.toJson(requestPayload)
                body["request"] = requestJson
                // The two timestamps bracket the commit call, so the stored pair measures its
                // duration.
                HistoryRepository.upsertTimestamps(sessionId, commitTime = System.currentTimeMillis())
                val commitResponse = ResponseValidator.postWithHeaders("https://service.example/api/v1/api/commit", HashMap(), body)
                HistoryRepository.upsertTimestamps(sessionId, commitEndTime = System.currentTimeMillis())
                val commitResult = gson.fromJson(commitResponse, ChatResponse::class.java)
                // Every non-zero code is recorded and reported before the specific status is
                // chosen.
                if (commitResult.code != 0) {
                    HistoryRepository.upsertTimestamps(sessionId, code = commitResult.code, msg = commitResult.msg)
                    reportResult(questionText, sessionId)
                }
                // Code 103001 maps to "limit"; every other non-zero code maps to "fail".
                if (commitResult.code == 103001) {
                    notifyListeners("limit", "")
                    return@withContext
                }
                if (commitResult.code != 0) {
                    notifyListeners("fail", "")
                    return@withContext
                }
                val requestId = commitResult.data.request_id
                // Cancellation is checked once before the first poll, then again after each poll.
                if (cancelled) {
                    notifyListeners("stop", "")
                    return@withContext
                }
                Thread.sleep(1000L)
                // Poll the query endpoint once a second until the request finishes, fails or is cancelled.
                do {
                    val queryDeviceInfo = Device.collectDeviceInfo()
                    val queryPayload = QueryRequest(queryDeviceInfo, requestId, bizType)
                    val queryResponse = ResponseValidator.post("https://service.example/api/v1/api/query", gson.toJson(queryPayload))
                    val queryResult = gson.fromJson(queryResponse, ChatResponse::class.java)
                    if (queryResult.code != 0) {
                        HistoryRepository.upsertTimestamps(sessionId, code = queryResult.code, msg = queryResult.msg)
                        reportResult(questionText, sessionId)
                        notifyListeners("fail", "")
                        return@withContext
                    }
                    val status = queryResult.data.status
                    // The content is read before the status is checked, so a "processing" poll
                    // forwards partial text. An empty choices list throws here, and the outer
                    // catch reports "fail".
                    val solution = queryResult.data.result.choices[0].message.content
                    // A status other than these three falls through, and polling continues.
                    when (status) {
                        "succeed" -> {
                            HistoryRepository.upsertTimestamps(sessionId, succeedTime = System.currentTimeMillis())
                            lastResult = solution
                            notifyListeners("succeed", solution)
                            reportResult(questionText, sessionId)
                            // Launched detached so the use-count update does not delay the return
                            // after success.
                            GlobalScope.launch(Dispatchers.IO) { ApiUseCountCoroutine()() }
                            return@withContext
                        }
                        "failed" -> {
                            reportResult(questionText, sessionId)
                            notifyListeners("fail", "")
                            return@withContext
                        }
                        "processing" -> {
                            HistoryRepository.upsertTimestamps(sessionId, processTime = System.currentTimeMillis())
                            notifyListeners("process", solution)
                        }
                    }
                    if (cancelled) {
                        notifyListeners("stop", "")
                        return@withContext
                    }
                    Thread.sleep(1000L)
                } while (true)
            } catch (_: Throwable) {
                notifyListeners("fail", "")
            }
        }
    }

    /**
     * Runs uploadFile on Dispatchers.IO with the photos first and sessionId last; each photo may
     * be null.
     */
    suspend fun solveWithImages(sessionId: String, photoFile: File? = null, secondPhotoFile: File? = null, thirdPhotoFile: File? = null) =
        withContext(Dispatchers.IO) { uploadFile(photoFile, secondPhotoFile, thirdPhotoFile, sessionId) }
}
