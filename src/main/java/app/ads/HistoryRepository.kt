package app.ads

import com.garvevel.ai.homework.helper.math.db.History
import com.garvevel.ai.homework.helper.math.db.HistoryTs
import com.google.gson.Gson
import org.litepal.LitePal

/**
 * The chat history (History rows, one per message) and the timing row of each session
 * (HistoryTs), stored with LitePal.
 */
object HistoryRepository {

    val jsonHelper = Gson()

    /**
     * The session's messages, oldest first.
     */
    fun getHistoryBySession(session: String): List<History> =
        LitePal.where("session=?", session).find(History::class.java).sortedBy { it.id }

    /**
     * Every session's messages (oldest first), the most recent session first.
     */
    fun getAllHistories(): ArrayList<List<History>> {
        val all = LitePal.where("1=1").find(History::class.java).sortedBy { it.id }
        val groups = LinkedHashMap<String, MutableList<History>>()
        for (h in all) {
            groups.getOrPut(h.session ?: "") { ArrayList() }.add(h)
        }
        val result = ArrayList<List<History>>(groups.values)
        result.sortByDescending { list -> list.last().id }
        return result
    }

    /**
     * Stores one message and returns its row id.
     */
    fun saveHistory(
        type: String,
        session: String,
        isQuestion: Boolean,
        msg: String,
        imgUrl: String,
        localSrcPath: String,
        localCropPath: String,
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        fromCamera: Int
    ): Long {
        val h = History()
        h.type = type
        h.session = session
        h.setQuestion(isQuestion)
        h.msg = msg
        h.imgUrl = imgUrl
        h.localSrcPath = localSrcPath
        h.localCropPath = localCropPath
        h.left = left
        h.top = top
        h.right = right
        h.bottom = bottom
        h.fromCamera = fromCamera
        h.ts = System.currentTimeMillis()
        h.save()
        return h.id
    }

    /**
     * Stores a typed message (no image) and returns its row id.
     */
    fun saveQuestion(type: String, session: String, isQuestion: Boolean, question: String): Long =
        saveHistory(type, session, isQuestion, question, "", "", "", 0f, 0f, 0f, 0f, 0)

    /**
     * Creates the session's timing row if needed and sets the values given; null leaves a value as
     * it is. The first processing poll sets the first-character and show-start times.
     */
    fun upsertTimestamps(
        sessionId: String,
        mode: String? = null,
        takePhotoTime: Long? = null,
        commitTime: Long? = null,
        commitEndTime: Long? = null,
        succeedTime: Long? = null,
        processTime: Long? = null,
        code: Int? = null,
        msg: String? = null
    ) {
        val ts = LitePal.where("session=?", sessionId).find(HistoryTs::class.java).firstOrNull()
            ?: HistoryTs().apply { session = sessionId }
        mode?.let { ts.subject = it }
        takePhotoTime?.let { ts.crop_image_upload_start_ts = it }
        commitTime?.let { ts.chat_commit_start_ts = it }
        commitEndTime?.let { ts.chat_commit_end_ts = it }
        succeedTime?.let { ts.chat_finish_ts = it }
        processTime?.let {
            if (ts.chat_query_1char_ts <= 0) ts.chat_query_1char_ts = it
            if (ts.chat_query_show_start_ts <= 0) ts.chat_query_show_start_ts = it
        }
        code?.let { ts.code = it }
        msg?.let { ts.msg = it }
        ts.save()
    }

    fun saveHistoryTs(session: String, crop_image_upload_end_ts: Long) {
        val ts = LitePal.where("session=?", session).find(HistoryTs::class.java).firstOrNull()
            ?: HistoryTs().apply { this.session = session }
        ts.crop_image_upload_end_ts = crop_image_upload_end_ts
        ts.save()
    }
}
