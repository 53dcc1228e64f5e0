/*
 * Periodically uploads locally stored analytics events and removes them once the server accepts
 * them. Each message to syncHandler runs one pass on an IO coroutine and then re-posts itself. One
 * message sent from outside therefore starts a loop that repeats every ten seconds. A pass reads
 * EventDb rows and parses them into EventBean objects. It then merges them into the map from
 * ModelUtil.createEventRequest and posts the result as JSON.
 */
package app.analytics2

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ads.HistoryRepository
import app.device.ResponseValidator
import app.network.NetworkClient
import com.garvevel.ai.homework.helper.math.db.EventBean
import com.garvevel.ai.homework.helper.math.db.EventDb
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.litepal.LitePal
import java.nio.charset.Charset

/**
 * 定时批量同步未上传的埋点事件。
 * - 每间隔一段时间，读取 EventDb 未同步的事件；
 * - 组装为请求体，调用分析上传接口；
 * - 成功后删除本地记录（按 id）。
 */
object EventSyncScheduler {

    /**
     * Delay in milliseconds (10 * 1000 = 10 s), counted from when a pass is launched, not from
     * when its upload ends.
     */
    private const val SYNC_INTERVAL: Long = 10 * 1000

    private val gson = Gson()

    /**
     * 轮询任务 Handler：每隔 SYNC_INTERVAL 调度一次实际同步。
     */
    val syncHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            GlobalScope.launch(Dispatchers.IO) {
                val ids: MutableList<Long> = ArrayList()
                val beans: MutableList<EventBean?> = ArrayList()
                val all: List<EventDb> = LitePal.where("1=1").find(EventDb::class.java)
                for (item in all) {
                    // Rows with an empty payload are skipped and never deleted. ids and beans are
                    // filled together, so they stay index-aligned.
                    if (item.event.isNullOrEmpty()) continue
                    ids.add(item.id)
                    val eb: EventBean? = HistoryRepository.jsonHelper.fromJson(
                        item.event,
                        EventBean::class.java
                    )
                    beans.add(eb)
                }
                if (beans.isEmpty() || ids.isEmpty()) return@launch
                val request = ModelUtil.createEventRequest().toMutableMap()
                request["events"] = beans
                val data = gson.toJson(request).toByteArray(Charset.defaultCharset())
                val res: ByteArray? = NetworkClient.post("analytics/v3/events", data)
                // Rows are deleted only when the reply is valid; otherwise they stay and are sent
                // again on the next pass.
                if (ResponseValidator.isValid(res!!)) {
                    for (id in ids) {
                        LitePal.delete(EventDb::class.java, id)
                    }
                }
            }
            sendEmptyMessageDelayed(0, SYNC_INTERVAL)
        }
    }
}
