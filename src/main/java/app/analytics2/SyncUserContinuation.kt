package app.analytics2

import app.device.ResponseValidator
import app.network.NetworkClient
import com.google.gson.Gson
import com.garvevel.ai.homework.helper.math.db.User
import java.nio.charset.Charset
import org.litepal.LitePal

internal suspend fun syncUser() {
    val user = ModelUtil.createUser()
    val userInfo = Gson().toJson(user)

    // Reads the newest stored User row, the info last uploaded; an empty table or any failure
    // yields "", which never equals fresh info, so the upload goes ahead.
    val localUser: String = try {
        LitePal.where("1=1").find(User::class.java).last().userInfo
    } catch (e: Throwable) {
        ""
    }
    // Nothing to upload when the stored user info is unchanged
    if (localUser == userInfo) {
        return
    }

    val url = "analytics/v3/user"
    val responseBytes = NetworkClient.post(
        url, userInfo.toByteArray(Charset.defaultCharset())
    )

    // The row is saved only after a successful response, so info that failed to send is retried on
    // the next call.
    if (ResponseValidator.instance.isSuccess(responseBytes!!)) {
        val row = User()
        row.userInfo = userInfo
        row.save()
    }
}
