/*
 * Builds a chat transcript for one session from stored history, attaches the session's recorded
 * timing metadata, writes both as JSON to a file under the app's tempFolder, and hands that file
 * on for upload. Image paths found in the history decide the route. With both a source and a
 * cropped image, the file goes to uploadFile together with the two images. With neither, it goes
 * to SolveHelper.solveWithImages with null images. The file name carries an index counting
 * assistant replies, which uploadFile later parses back out.
 */
package app.api

import app.ads.AppUtils
import app.ads.HistoryRepository
import app.util.HexEncoder
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.db.HistoryTs
import com.garvevel.ai.homework.helper.math.db.HistoryTsUpload
import com.garvevel.ai.homework.helper.math.db.Metadata
import com.garvevel.ai.homework.helper.math.net.bean.Content
import com.garvevel.ai.homework.helper.math.net.bean.ImageUrl
import com.garvevel.ai.homework.helper.math.net.bean.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 文件上传
 */
suspend fun reportFile(session: String,subject:String) {
    delay(2000)
    val messages = mutableListOf<Message>()
    var srcFile: File? = null
    var cropFile: File? = null
    // Counts assistant entries and ends up as the last underscore-separated part of the JSON file
    // name; for example, a question, answer, question, answer session gives 2.
    var reqRespIndex = 0
    HistoryRepository.getHistoryBySession(session).forEach {history ->
        history.localSrcPath?.let {
            if (it.isNotEmpty()) {
                srcFile = File(it)
            }
        }
        history.localCropPath?.let {
            if (it.isNotEmpty()) {
                cropFile = File(it)
            }
        }
        // A null or false isQuestion flag makes the entry an assistant message.
        val role = if (history?.isQuestion == true) {
            "user"
        } else {
            "assistant"
        }
        val msg = mutableListOf<Content>()
        if (role == "user") {
            // An image question becomes an image part at low detail followed by the subject label
            // as text, and any typed text is added after them. An entry with neither yields a user
            // message with an empty content list.
            if (history.imgUrl.isNotEmpty()) {
                val msgStr = AppUtils.subjectLabel(subject)
                msg.add(Content(
                    type = "image_url",
                    image_url = ImageUrl(history.imgUrl, "low")
                ))
                msg.add(Content(type = "text", text = msgStr))
            }
            if (history.msg.isNotEmpty()) {
                msg.add(Content(type = "text", text = history.msg))
            }
        } else {
            reqRespIndex++
            msg.add(Content(type = "text", text = history.msg))
        }
        messages.add(
            Message(role = role, msg)
        )
    }
    val uploadTs = HistoryTsUpload()
    // Only the first matching timing row is used; with none, nothing is written or uploaded and
    // the built messages are dropped.
    val ret = LitePal.where("session=? and subject=?", session,subject).find(HistoryTs::class.java)
    ret.firstOrNull()?.let { ts ->
        val metadata = Metadata()
        // Each field is copied only when set: timestamps must be positive, code must differ from
        // -100 and msg must be non-empty, so unset values keep Metadata's defaults.
        if (ts.subject?.isNotEmpty() == true) {
            metadata.subject = ts.subject
        }
        if (ts.crop_image_upload_start_ts > 0) {
            metadata.crop_image_upload_start_ts = ts.crop_image_upload_start_ts
        }
        if (ts.crop_image_upload_end_ts > 0) {
            metadata.crop_image_upload_end_ts = ts.crop_image_upload_end_ts
        }
        if (ts.chat_commit_start_ts > 0) {
            metadata.chat_commit_start_ts = ts.chat_commit_start_ts
        }
        if (ts.chat_commit_end_ts > 0) {
            metadata.chat_commit_end_ts = ts.chat_commit_end_ts
        }
        if (ts.chat_finish_ts > 0) {
            metadata.chat_finish_ts = ts.chat_finish_ts
        }
        if (ts.chat_query_1char_ts > 0) {
            metadata.chat_query_1char_ts = ts.chat_query_1char_ts
        }
        if (ts.chat_query_show_start_ts > 0) {
            metadata.chat_query_show_start_ts = ts.chat_query_show_start_ts
        }
        if (ts.code != -100) {
            metadata.code = ts.code
        }
        if (ts.msg.isNullOrEmpty() == false) {
            metadata.msg = ts.msg
        }
        uploadTs.metadata = metadata
        uploadTs.messages = messages
        // When exactly one of the two files is set, neither branch runs and no file is written.
        if (srcFile != null && cropFile != null) {
            val srcMd5 = AppUtils.md5(FileInputStream(srcFile!!))
            val cropMd5 = AppUtils.md5(FileInputStream(cropFile!!))
            val tempFolder = File(App.Companion.context().filesDir, "tempFolder")
            if (!tempFolder.exists()) {
                tempFolder.mkdirs()
            }
            // Name format is srcMd5_cropMd5_index.json, and uploadFile reads the index from the
            // third part.
            val tempFile = File(tempFolder, "${srcMd5}_${cropMd5}_${reqRespIndex}.json")
            tempFile.writeText(SolveHelper.gson.toJson(uploadTs))
            // The upload runs on the IO dispatcher, and the URL it returns is not used here.
            withContext(Dispatchers.IO) {
                uploadFile(srcFile, cropFile, tempFile,session)
            }
        } else if (srcFile == null && cropFile == null) {
            val tempFolder = File(App.Companion.context().filesDir, "tempFolder")
            if (!tempFolder.exists()) {
                tempFolder.mkdirs()
            }
            // Text-only session: the result file is named after the session's MD5
            val sessionBytes = session.toByteArray()
            // A missing MD5 algorithm is rethrown as IllegalArgumentException, which ends the call
            // before anything is written.
            val md = try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                throw IllegalArgumentException(e)
            }
            val sessionMd5 = HexEncoder.encode(md.digest(sessionBytes))
            // Name format is sessionMd5_index.json; uploadFile's no-image branch reads the first
            // part as session_id and the second as index.
            val tempFile = File(tempFolder, "${sessionMd5}_${reqRespIndex}.json")
            tempFile.writeText(SolveHelper.gson.toJson(uploadTs))
            SolveHelper.solveWithImages(session,null,null, tempFile)
        }
    }

}
