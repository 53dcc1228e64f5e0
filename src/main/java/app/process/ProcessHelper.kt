package app.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import b9.f0_2
import b9.t_2

object ProcessHelper {

    /**
     * If this pid is not among the same-uid processes, a record is built from the process name
     * with importance 0. Below API 28 that name is empty.
     */
    fun getCurrentProcess(context: Context): f0_2.e_2.d_2.a_2.c_2 {
        val pid = Process.myPid()
        return getSameUidProcesses(context).find { it.b() == pid } ?: buildProcessInfo(
            processName = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> Process.myProcessName()
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName()
                else -> ""
            }.orEmpty(),
            pid = pid,
        )
    }

    /**
     * Lists only processes sharing this app's uid. The list is empty when ActivityManager is
     * missing or reports nothing.
     */
    fun getSameUidProcesses(context: Context): List<t_2> {
        val uid = context.applicationInfo.uid
        val currentPkgName = context.applicationInfo.processName
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return (am?.runningAppProcesses).orEmpty()
            .filterNotNull()
            .filter { it.uid == uid }
            .map {
                val builder = t_2.a_2()
                // A process without a name aborts the whole listing instead of being skipped.
                builder.a = it.processName ?: throw NullPointerException("Null processName")
                builder.b = it.pid
                builder.c = it.importance
                // d is true only for the process named like the app's main process.
                builder.d = (it.processName == currentPkgName)
                builder.a()
            }
    }

    private fun buildProcessInfo(processName: String, pid: Int = 0, importance: Int = 0): t_2 {
        val builder = t_2.a_2()
        builder.a = processName
        builder.b = pid
        builder.c = importance
        builder.d = false
        return builder.a()
    }
}
