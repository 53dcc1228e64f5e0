package com.garvevel.ai.homework.helper.math.ui.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ads.AnalyticsTracker
import app.ads.AnswerParser
import app.ads.AppUtils
import app.ads.HistoryRepository
import app.ads.Prefs
import app.api.SolveHelper
import app.api.uploadPushToken
import app.callback.ImageViewHolder
import app.callbacks.AnalyticsHelper
import app.callbacks.BitmapImageTarget
import app.callbacks.BitmapImageTarget2
import app.callbacks.ComplaintClickListener
import app.callbacks.CopyMessageClickListener
import app.callbacks.InputActionClickListener
import app.callbacks.InputActivityClickListener
import app.callbacks.InputClickListener
import app.callbacks.InputDelayedDialogTask
import app.callbacks.InputKeyListener
import app.callbacks.KeyboardAskUnlockCallback
import app.callbacks.KeyboardLayoutListener
import app.callbacks.MultiClickListener
import app.callbacks.RateStarOneFiveClickListener
import app.callbacks.RateStarTwoClickListener
import app.callbacks.UnlockAnswerAction
import app.callbacks.keyboardAskCoroutine
import app.callbacks.toLastTopAnim
import app.databinding.RateBottomBinding
import app.dialog.RateDialog
import app.dialog.WatchAdDialog
import app.ui.ClickHandler
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.db.History
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mob.solvix.ai.homework.helper.math.R
import mob.solvix.ai.homework.helper.math.databinding.ActivityInputBinding
import org.litepal.LitePal

/**
 * The answer and chat screen of one session. Its rows come from the session's History; the
 * pending answer follows the SolveHelper statuses: "process" streams into the last row, "succeed"
 * is stored as an answer row, "limit" holds the answer back behind blurLayout until an ad or VIP
 * unlocks it, and "fail", "noNet" and "stop" leave a row with a retry.
 */
class InputActivity : BaseActivity() {

    companion object {
        /**
         * Index of the first row in the message list.
         */
        const val INITIAL_INDEX = 0

        /**
         * A follow-up that needs an ad first; the question is sent once the ad is done.
         */
        fun showFromInputDialog(activity: InputActivity, question: String) {
            WatchAdDialog("fromInput", KeyboardAskUnlockCallback(activity, question))
                .show(activity.supportFragmentManager, "")
        }

        /**
         * Stores the follow-up as a question of this session and solves it; must run on the main
         * thread.
         */
        fun keyboardAskNext(activity: InputActivity, question: String) {
            activity.binding.etInput.setText("")
            HistoryRepository.saveQuestion(activity.type, activity.sessionKey, true, question)
            activity.status = "process"
            activity.showMessages()
            activity.solve()
        }

        suspend fun pushToken(token: String?) {
            if (token != null) {
                uploadPushToken(token)
            }
        }
    }

    lateinit var binding: ActivityInputBinding

    /**
     * The last SolveHelper status of this session; empty until the screen knows it.
     */
    var status: String = ""

    /**
     * Full visible height without the keyboard, recorded by KeyboardLayoutListener.
     */
    var count: Int = 0

    var isLoaded: Boolean = false

    var isReady: Boolean = false

    /**
     * Set when the VIP screen is opened to unlock the answer; checked when this screen resumes.
     */
    var vipPending: Boolean = false

    /**
     * The overlay that holds a limited answer back; null while no answer is held back.
     */
    var blurLayout: View? = null

    var sessionKey: String = ""

    private var type: String = ""

    private var fromPage: String = ""

    private var localPath: String = ""

    private var imageUrl: String = ""

    /**
     * History id of the question being answered, first from the "msgId" extra.
     */
    private var questionId: Long = -1L

    /**
     * The answer text that "process" statuses stream into.
     */
    private var answerView: TextView? = null

    private var lastAnswerRow: View? = null

    private var rateBinding: RateBottomBinding? = null

    private var rateRemoved = false

    private val lock = Any()

    /**
     * Guarded by lock: a solve of this session is running, the screen has been left while it
     * runs, and the listener still takes statuses.
     */
    private var solving = false

    private var leaving = false

    private var listening = true

    /**
     * Statuses come on SolveHelper's thread. The answer is stored there, so it is kept even when
     * the screen has been left; the rest is handed to the main thread.
     */
    private val solveListener = object : SolveHelper.SolveListener {
        override fun onStatus(status: String, content: String) {
            synchronized(lock) {
                if (!listening) return
                if (status != "process") {
                    solving = false
                    // A screen that has been left stops listening once its answer is settled.
                    if (leaving) listening = false
                }
            }
            if (status == "succeed") {
                saveAnswer(content)
            }
            runOnUiThread { onSolveStatus(status, content) }
        }
    }

    override fun getContentView(): View {
        binding = ActivityInputBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun shouldUseDarkBarIcons(): Boolean {
        return false
    }

    override fun initViews() {
        type = intent.getStringExtra("type") ?: ""
        sessionKey = intent.getStringExtra("session") ?: ""
        fromPage = intent.getStringExtra("fromPage") ?: ""
        localPath = intent.getStringExtra("local_path") ?: ""
        imageUrl = intent.getStringExtra("image_url") ?: ""
        questionId = intent.getLongExtra("msgId", -1L)
    }

    override fun initListeners() = with(binding) {
        ivBack.setOnClickListener(InputClickListener(this@InputActivity, 0))
        ivDelete.setOnClickListener(InputActivityClickListener(this@InputActivity, 0))
        tvExplain.setOnClickListener(InputActionClickListener(this@InputActivity, 0))
        tvRevise.setOnClickListener(InputClickListener(this@InputActivity, 1))
        tvAskAgain.setOnClickListener(InputClickListener(this@InputActivity, 2))
        tvCorrect.setOnClickListener(ClickHandler(this@InputActivity, 5))
        etInput.setOnKeyListener(InputKeyListener(this@InputActivity))
        // SolveHelper checks the flag between polls and then reports "stop".
        tvStop.setOnClickListener { SolveHelper.cancelled = true }
        tvDeleteCancel.setOnClickListener { llDeleteConfirm.visibility = View.GONE }
        tvDeleteOk.setOnClickListener { deleteSession() }
        root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this@InputActivity, 0))
    }

    override fun initExtras() {
        SolveHelper.listeners.add(solveListener)
        val rows = HistoryRepository.getHistoryBySession(sessionKey)
        val question = intent.getStringExtra("question") ?: ""
        if (rows.isEmpty() && question.isNotEmpty()) {
            // The question was handed over without being stored: store it and solve it here.
            HistoryRepository.saveQuestion(type, sessionKey, true, question)
            status = "process"
            solve()
        } else if (rows.isNotEmpty() && rows.last().isQuestion) {
            status = if (fromPage == "fromHistory") {
                // An old question that never got its answer.
                "fail"
            } else if (SolveHelper.lastResult.isNotEmpty()) {
                // The answer came before this screen was listening.
                saveAnswer(SolveHelper.lastResult)
                "succeed"
            } else if (SolveHelper.lastStatus in listOf("fail", "noNet", "limit")) {
                // The solve ended before this screen was listening.
                SolveHelper.lastStatus
            } else {
                "process"
            }
        } else {
            status = "succeed"
        }
        synchronized(lock) { solving = status == "process" }
        if (status == "limit") onSolveStatus(status, "") else showMessages()
        // The push token goes to the backend through AnalyticsHelper and pushToken.
        @Suppress("UNCHECKED_CAST")
        (FirebaseMessaging.getInstance().token as Task<Any>).addOnCompleteListener(AnalyticsHelper())
    }

    override fun onResume() {
        super.onResume()
        if (vipPending) {
            vipPending = false
            if (Prefs.isVip()) {
                showContentOutLayout()
            }
        }
    }

    override fun onDestroy() {
        // While an answer is on its way the listener stays, to store it.
        val keep = synchronized(lock) {
            if (solving) leaving = true else listening = false
            solving
        }
        if (!keep) {
            SolveHelper.listeners.remove(solveListener)
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBackPress()
    }

    private fun onSolveStatus(newStatus: String, content: String) {
        status = newStatus
        if (isDestroyed) return
        when (newStatus) {
            "process" -> {
                val view = answerView
                if (view == null) {
                    showMessages()
                } else {
                    view.text = answerText(content)
                    scrollToBottom()
                }
            }
            "succeed" -> {
                val lastTop = binding.scroll.scrollY
                showMessages(false)
                // Brings the top of the new answer into view once it is laid out.
                val endRef = Ref.IntRef()
                endRef.element = lastTop
                binding.llContent.post { lastAnswerRow?.let { endRef.element = it.top } }
                launch { toLastTopAnim(lastTop, endRef) }
            }
            "limit" -> {
                showMessages()
                if (!supportFragmentManager.isStateSaved) {
                    WatchAdDialog("fromInput", UnlockAnswerAction(this, questionId.toString()))
                        .show(supportFragmentManager, "")
                }
            }
            else -> showMessages()
        }
    }

    private fun saveAnswer(content: String) {
        val last = HistoryRepository.getHistoryBySession(sessionKey).lastOrNull()
        // Another screen's listener may have stored this answer already.
        if (last != null && !last.isQuestion && last.msg == content) return
        HistoryRepository.saveQuestion(type, sessionKey, false, content)
    }

    /**
     * Solving runs in GlobalScope, like the other screens start it, so leaving the screen does not
     * cancel it.
     */
    private fun solve() {
        synchronized(lock) { solving = true }
        if (!SolveHelper.listeners.contains(solveListener)) {
            SolveHelper.listeners.add(solveListener)
        }
        GlobalScope.launch {
            SolveHelper.solveQuestion(type, sessionKey)
        }
    }

    /**
     * Rebuilds the message list from the session's History and the current status.
     */
    private fun showMessages(toBottom: Boolean = true) {
        val content = binding.llContent
        content.removeAllViews()
        answerView = null
        lastAnswerRow = null
        blurLayout = null
        rateBinding = null
        val rows = HistoryRepository.getHistoryBySession(sessionKey)
        for (history in rows) {
            if (history.isQuestion) {
                questionId = history.id
                addQuestion(history)
            } else {
                addAnswer(history.msg ?: "", history.id)
            }
        }
        if (rows.isEmpty() || rows.last().isQuestion) {
            when (status) {
                "limit" -> addBlurLayout()
                "fail" -> addStatusRow(R.string.input_status_fail)
                "noNet" -> addStatusRow(R.string.input_status_no_net)
                "stop" -> addStatusRow(R.string.input_status_stop)
                "process", "" -> answerView = addAnswer(getString(R.string.input_thinking), null)
            }
        } else if (status == "succeed" && !rateRemoved &&
            !getSharedPreferences("set_tool", Context.MODE_PRIVATE).getBoolean("isRate", false)
        ) {
            addRateLayout()
        }
        binding.tvStop.visibility = if (status == "process") View.VISIBLE else View.GONE
        if (toBottom) {
            scrollToBottom()
        }
    }

    private fun addQuestion(history: History) {
        val content = binding.llContent
        val cropPath = if (history.localCropPath.isNullOrEmpty()) localPath else history.localCropPath
        val url = if (history.imgUrl.isNullOrEmpty()) imageUrl else history.imgUrl
        if (!history.imgUrl.isNullOrEmpty() || !history.localCropPath.isNullOrEmpty()) {
            val row = layoutInflater.inflate(R.layout.item_input_image, content, false)
            val holder = ImageViewHolder(row, row.findViewById(R.id.ivQuestion))
            val file = File(cropPath)
            // The cropped picture on the device is shown when it is still there, else the upload.
            if (file.exists()) {
                Glide.with(this).asBitmap().load(file).into(BitmapImageTarget(holder))
            } else {
                Glide.with(this).asBitmap().load(url).into(BitmapImageTarget2(holder))
            }
            row.findViewById<View>(R.id.tvEditPicture)
                .setOnClickListener(InputActivityClickListener(this, 1))
            content.addView(row)
        }
        if (!history.msg.isNullOrEmpty()) {
            val row = layoutInflater.inflate(R.layout.item_input_question, content, false)
            row.findViewById<TextView>(R.id.tvQuestion).text = history.msg
            content.addView(row)
        }
    }

    /**
     * Adds an answer row; a null id is the pending answer, which has no copy or complaint yet.
     */
    private fun addAnswer(msg: String, historyId: Long?): TextView {
        val row = layoutInflater.inflate(R.layout.item_input_answer, binding.llContent, false)
        val text = row.findViewById<TextView>(R.id.tvAnswer)
        text.text = answerText(msg)
        val copy = row.findViewById<View>(R.id.tvCopy)
        val complaint = row.findViewById<View>(R.id.tvComplaint)
        if (historyId == null) {
            copy.visibility = View.GONE
            complaint.visibility = View.GONE
        } else {
            copy.setOnClickListener(CopyMessageClickListener(historyId))
            complaint.setOnClickListener(ComplaintClickListener())
        }
        binding.llContent.addView(row)
        lastAnswerRow = row
        return text
    }

    /**
     * The answer as CopyMessageClickListener copies it: the final answer, a blank line, then the
     * explanation.
     */
    private fun answerText(msg: String): String {
        val parsed = AnswerParser.parse(msg)
        return if (parsed.answer.isNullOrEmpty()) parsed.prose ?: ""
        else parsed.answer + "\n\n" + (parsed.prose ?: "")
    }

    private fun addStatusRow(text: Int) {
        val row = layoutInflater.inflate(R.layout.item_input_status, binding.llContent, false)
        row.findViewById<TextView>(R.id.tvStatus).setText(text)
        row.findViewById<View>(R.id.tvRetry).setOnClickListener { retryQuestion(questionId.toString()) }
        binding.llContent.addView(row)
    }

    private fun addBlurLayout() {
        val row = layoutInflater.inflate(R.layout.item_input_blur, binding.llContent, false)
        row.findViewById<View>(R.id.ivLock).setOnClickListener(InputClickListener(this, 3))
        row.findViewById<View>(R.id.tvUnlockAd).setOnClickListener(InputActionClickListener(this, 1))
        row.findViewById<View>(R.id.tvUnlockSubscribe).setOnClickListener(InputActivityClickListener(this, 2))
        binding.llContent.addView(row)
        blurLayout = row
    }

    private fun addRateLayout() {
        val rate = RateBottomBinding.inflate(layoutInflater, binding.llContent, true)
        rate.ivStar1.setOnClickListener(RateStarOneFiveClickListener(this, rate, 0))
        rate.ivStar2.setOnClickListener(RateStarTwoClickListener(this, rate))
        rate.ivStar3.setOnClickListener { updateStars(rate, 3) }
        rate.ivStar4.setOnClickListener(MultiClickListener(1, this, rate))
        rate.ivStar5.setOnClickListener(RateStarOneFiveClickListener(this, rate, 1))
        rate.ivRateClose.setOnClickListener { removeRateLayout() }
        rateBinding = rate
    }

    private fun scrollToBottom() {
        binding.scroll.post { binding.scroll.scrollTo(0, binding.llContent.height) }
    }

    private fun deleteSession() {
        binding.llDeleteConfirm.visibility = View.GONE
        synchronized(lock) { listening = false }
        SolveHelper.listeners.remove(solveListener)
        if (status == "process") {
            SolveHelper.cancelled = true
        }
        LitePal.deleteAll(History::class.java, "session=?", sessionKey)
        finish()
    }

    /**
     * Sends a fixed follow-up through the same checks as a typed one.
     */
    fun askQuickQuestion(question: String) {
        binding.etInput.setText(question)
        launch { keyboardAskCoroutine(this@InputActivity) }
    }

    /**
     * Asks the given question about the current answer.
     */
    fun showWebView(question: String) {
        askQuickQuestion(question)
    }

    /**
     * Unrated users who got an answer are asked to rate before leaving; the rate dialog closes
     * the screen itself.
     */
    fun handleBackPress() {
        if (binding.llDeleteConfirm.visibility == View.VISIBLE) {
            binding.llDeleteConfirm.visibility = View.GONE
            return
        }
        val isRate = getSharedPreferences("set_tool", Context.MODE_PRIVATE).getBoolean("isRate", false)
        if (!isRate && status == "succeed") {
            RateDialog().show(supportFragmentManager, "")
        } else {
            finish()
        }
    }

    fun showDeleteDialog() {
        binding.llDeleteConfirm.visibility = View.VISIBLE
    }

    fun removeRateLayout() {
        rateBinding?.let { binding.llContent.removeView(it.root) }
        rateBinding = null
        rateRemoved = true
    }

    /**
     * The held-back answer is unlocked: the overlay goes and the question is solved again.
     */
    fun showContentOutLayout() {
        runOnUiThread {
            val blur = blurLayout
            if (blur != null && blur.visibility == View.VISIBLE) {
                blur.visibility = View.GONE
                retryQuestion(questionId.toString())
            }
        }
    }

    /**
     * Solves the session again for the given question, if it is still in this session.
     */
    fun retryQuestion(questionId: String) {
        if (HistoryRepository.getHistoryBySession(sessionKey).none { it.id.toString() == questionId }) return
        status = "process"
        showMessages()
        solve()
    }

    fun updateStars(rateBottomBinding: RateBottomBinding, stars: Int) {
        val views = arrayOf(
            rateBottomBinding.ivStar1,
            rateBottomBinding.ivStar2,
            rateBottomBinding.ivStar3,
            rateBottomBinding.ivStar4,
            rateBottomBinding.ivStar5
        )
        for ((index, view) in views.withIndex()) {
            view.setImageResource(if (index < stars) R.drawable.input_star_active else R.drawable.input_star_default)
            view.isClickable = false
        }
        AnalyticsTracker.logEvent("user_rate", hashMapOf("rate" to stars.toString()))
        getSharedPreferences("set_tool", Context.MODE_PRIVATE).edit().putBoolean("isRate", true).apply()
        // Lets the user see the stars before the feedback form or the store page.
        AppUtils.handler.postDelayed(InputDelayedDialogTask(this, stars), 500)
    }
}
