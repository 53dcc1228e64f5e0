package app.analytics2

import app.ads.HistoryRepository
import app.device.ResponseValidator
import app.network.NetworkClient
import com.google.gson.Gson
import com.garvevel.ai.homework.helper.math.db.User
import java.nio.charset.Charset
import org.litepal.LitePal

internal suspend fun syncUser() {
    val toJson = ModelUtil.createUser()
    val us = Gson().toJson(toJson)

    var kgjson = us

    val dbJson = HistoryRepository.jsonHelper

    // Reads the newest stored User row, the info last uploaded; an empty table or any failure
    // yields "", which never equals fresh info, so the upload goes ahead.
    val localUser: String = try {
        LitePal.where("1=1").find(User::class.java).last().userInfo
    } catch (e: Throwable) {
        ""
    }
    // Nothing to upload when the stored user info is unchanged
    if (localUser == kgjson) {
        return
    }

    val url = "analytics/v3/user"
    val responseBytes = NetworkClient.post(
        url, kgjson!!.toByteArray(Charset.defaultCharset())
    )

    // The row is saved only after a successful response, so info that failed to send is retried on
    // the next call.
    if (ResponseValidator.instance.isSuccess(responseBytes!!)) {
        val u_local = User()
        u_local.userInfo = kgjson
        u_local.save()
    }
}
