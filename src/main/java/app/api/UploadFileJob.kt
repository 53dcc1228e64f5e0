/*
 * Compresses the source and cropped question images into their own folders under the app's files
 * directory, describes each file to send with a template and MD5-based parameters, and posts
 * everything with a device-info request through ResponseValidator.upload. A result JSON file, when
 * given, is sent with parameters parsed from its name. The cropped image's returned URL is
 * preloaded with Glide and returned. Any failure, or a call without a question image, yields an
 * empty string.
 */
package app.api

import app.ads.AppUtils
import app.ads.HistoryRepository
import app.device.Device
import app.device.ResponseValidator
import com.bumptech.glide.Glide
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.UploadFileItem
import com.garvevel.ai.homework.helper.math.net.bean.UploadFileRequest
import com.garvevel.ai.homework.helper.math.net.bean.UploadImageResponse
import java.io.File
import java.io.FileInputStream

suspend fun uploadFile(
    srcFile: File?,
    questionFile: File?,
    resultFile: File?,
    session: String
): String {
    return try {
        val srcCompressedFolder = File(App.Companion.context().filesDir, "srcHandleFolder")
        if (!srcCompressedFolder.exists()) {
            srcCompressedFolder.mkdirs()
        }
        // A null result leaves that image out of the request.
        val srcCompressedFile = SolveHelper.compressImage(srcFile, srcCompressedFolder)
        val questionCompressedFolder = File(App.Companion.context().filesDir, "questionHandleFolder")
        if (!questionCompressedFolder.exists()) {
            questionCompressedFolder.mkdirs()
        }
        val questionCompressedFile = SolveHelper.compressImage(questionFile, questionCompressedFolder)
        val fileMap = HashMap<String, File>()
        val uploadItem = HashMap<String, UploadFileItem>()
        // Stays empty when the source image is absent, so the crop and result entries then send an
        // empty src_md5.
        var srcMd5 = ""
        if (srcCompressedFile != null) {
            srcMd5 = AppUtils.md5(FileInputStream(srcCompressedFile))
            fileMap["src.jpeg"] = srcCompressedFile
            uploadItem["src.jpeg"] = UploadFileItem(
                template = "solve_src", params = hashMapOf("src_md5" to srcMd5)
            )
        }
        var cropMd5 = ""
        if (questionCompressedFile != null) {
            cropMd5 = AppUtils.md5(FileInputStream(questionCompressedFile))
            fileMap["crop.jpeg"] = questionCompressedFile
            uploadItem["crop.jpeg"] = UploadFileItem(
                template = "solve_crop", params = hashMapOf("src_md5" to srcMd5,"crop_md5" to cropMd5)
            )
        }
        resultFile?.let {
            fileMap["result.json"] = it
            // The file name chooses the template. With any image, it must follow
            // srcMd5_cropMd5_index.json; for example, a_b_3.json gives index 3. With no image, it
            // must follow session_index.json. A name with too few parts throws, and the whole call
            // returns an empty string.
            if (srcCompressedFile != null || questionCompressedFile != null) {
                val params = it.name.replace(".json", "").split("_")
                val index = params[2]
                uploadItem["result.json"] = UploadFileItem(
                    template = "solve_result",
                    params = hashMapOf("src_md5" to srcMd5,"crop_md5" to cropMd5,"index" to index)
                )
            } else {
                val params = it.name.replace(".json", "").split("_")
                val sessionP = params[0]
                val index = params[1]
                uploadItem["result.json"] = UploadFileItem(
                    template = "solve_text_result",
                    params = hashMapOf("session_id" to sessionP,"index" to index)
                )
            }
        }
        val params = HashMap<String, String>()
        val deviceInfo = Device.collectDeviceInfo()
        val req = UploadFileRequest(
            device = deviceInfo,
            items = uploadItem,
        )
        params["request"] = SolveHelper.gson.toJson(req)
        val resp = ResponseValidator.upload("https://misc.backend.example/api/v1/misc/file/upload", fileMap, params)
        // A call without a result file records the session's crop upload end time once the upload
        // has returned.
        if (resultFile == null) {
            HistoryRepository.saveHistoryTs(session, crop_image_upload_end_ts = System.currentTimeMillis())
        }

        val uploadFileResp = SolveHelper.gson.fromJson(resp, UploadImageResponse::class.java)
        if (questionCompressedFile != null) {
            // The cast throws if the response lacks a crop.jpeg URL, and the catch turns that into
            // an empty string.
            val imgUrl = uploadFileResp.data.urls["crop.jpeg"] as String
            Glide.with(App.Companion.context()).load(imgUrl).preload()
            imgUrl
        } else {
            ""
        }
    } catch (e: Throwable) {
        ""
    }
}
