/*
 * Shares the test log from the app's files directory through a FileProvider URI, which the
 * receiving app can open via the granted permissions.
 */
package app.callbacks

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.FileProvider
import com.garvevel.ai.homework.helper.math.App
import java.io.File

class ShareLogClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val dir = File(App.getContext().filesDir, "app_test_log_folder")
        if (!dir.exists()) {
            // Only the folder is created here; test_log.txt is shared whether or not it exists
            // yet.
            dir.mkdirs()
        }
        val imageFile = File(dir, "test_log.txt")
        val path = imageFile.absolutePath
        if (!TextUtils.isEmpty(path)) {
            val ite = Intent(Intent.ACTION_SEND)
            val uri = FileProvider.getUriForFile(App.getContext(), "mob.garvevel.ai.homework.helper.math.fileProvider", File(path))
            ite.putExtra(Intent.EXTRA_STREAM, uri)
            ite.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            ite.type = if (path.endsWith(".jpeg")) "image/*" else "*/*"
            // NEW_TASK is needed because the application context, not an activity, starts the
            // share.
            ite.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.getContext().startActivity(ite)
        }
    }
}
