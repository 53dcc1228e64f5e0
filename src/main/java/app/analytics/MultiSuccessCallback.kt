/*
 * Adapts one object to many unrelated callback interfaces by casting the stored target to whatever
 * type the invoked method needs and forwarding the call to it. Only onImpression and then look at
 * kind; every other method behaves the same for any kind. Nothing is stored beyond target and
 * kind. If a method is invoked with a target of the wrong type, the cast throws ClassCastException
 * before any work is done.
 */
package app.analytics

import app.ads.AdManager
import app.ads.AnalyticsTracker
import android.database.Cursor
import android.view.View
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.garvevel.ai.homework.helper.math.ui.activity.PermissionNotiActivity
import com.vungle.ads.r0_2
import decoding.PoolItemImpl
import decoding.PooledDecoder
import eventstore.DataLoader
import eventstore.EventDatabase
import format.ValidationContext
import guard.SyncGuard
import java.util.concurrent.CountDownLatch
import com.permissionx.guolindev.callback.RequestCallback
import pool.PoolHolder
import pool.PoolItem
import validation.PatternHolder
import validation.ValidationRule

/**
 * Callback adapter that forwards each callback to [target]; [kind] picks the behaviour
 * where one callback method is shared by several callers.
 */
class MultiSuccessCallback(
    val target: Any,
    val kind: Int
) : RequestCallback,
    EventDatabase.DataParserListener,
    PatternHolder.PatternValidator,
    PoolItem.PoolListener,
    Continuation<Any?, Any?>,
    OnUserEarnedRewardListener,
    com.vungle.ads.internal.e_2.b_2,
    SyncGuard.TaskExecutable,
    OnSuccessListener<AppSetIdInfo> {

    /**
     * Logs one of two events depending on the grant outcome, then finishes the activity in both
     * cases, so the screen closes whether the user accepted or refused.
     */
    override fun onResult(granted: Boolean, listGrantedPermissions: List<String>, listDeniedPermissions: List<String>) {
        val activity = target as PermissionNotiActivity
        if (granted) {
            AnalyticsTracker.logEvent("user_access_notify", null)
        } else {
            AnalyticsTracker.logEvent("user_reject_notify", null)
        }
        activity.finish()
    }

    /**
     * Groups cursor rows into the target map by the long in column 0, creating a HashSet the first
     * time an id appears; rows (7,a,b) and (7,c,d) end up together in map[7].
     */
    override fun apply(value: Any?): Any? {
        val map = target as MutableMap<Long, MutableSet<EventDatabase.ParsedEntry>>
        val cursor = value as Cursor
        // moveToNext walks from the cursor's current position to its end, so rows before that
        // position are not read.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var entries = map[id]
            if (entries == null) {
                entries = HashSet()
                map[id] = entries
            }
            entries.add(EventDatabase.ParsedEntry(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun validate(value: Any?): Int {
        val context = target as ValidationContext
        val rule = value as ValidationRule
        // Stays -1 when matches throws ValidationException, giving callers 1 for a match, 0 for no
        // match and -1 for an error.
        var result = -1
        try {
            result = if (rule.matches(context)) 1 else 0
        } catch (e: PatternHolder.ValidationException) {
        }
        return result
    }

    override fun onImpression(view: View?) {
        // kind 9 forwards to one handler; any other kind forwards to the other.
        when (kind) {
            9 -> com.vungle.ads.u_2.a(target as com.vungle.ads.u_2, view)
            else -> r0_2.c(target as r0_2, view)
        }
    }

    override fun onSuccess(info: AppSetIdInfo) {
        com.vungle.ads.internal.platform.a_2.b(target as com.vungle.ads.internal.platform.a_2, info)
    }

    override fun onPoolItem(item: PoolItem) {
        val holder: PoolHolder = target as PooledDecoder
        val released = item as PoolItemImpl
        // The reset and return happen under holder.lock, so any other code that synchronizes on
        // that lock sees the array and count change together.
        synchronized(holder.lock) {
            released.flags = 0
            released.payload = null
            // Stores the item at index availableCount and then increments it, so a count of 2 puts
            // the item in slot 2 and leaves the count at 3; the array must have room for it.
            holder.availableItems[holder.availableCount++] = released
            // Wake the waiting worker once there is queued input and a free item again.
            if (!holder.queue.isEmpty() && holder.availableCount > 0) {
                (holder.lock as java.lang.Object).notify()
            }
        }
    }

    override fun execute(): Any? =
        (target as DataLoader).load()

    override fun then(task: Task<Any?>): Any? {
        // kind 5 counts the latch down whatever the task's outcome. Other kinds copy the result or
        // exception into the source with trySet, so a source that is already complete is left as
        // it is instead of throwing. A failed task with a null exception leaves the source
        // untouched.
        when (kind) {
            5 -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
            else -> {
                val source = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    source.trySetResult(task.result)
                } else if (task.exception != null) {
                    source.trySetException(task.exception!!)
                }
                return null
            }
        }
    }

    override fun onUserEarnedReward(item: RewardItem) {
        val controller = target as AdManager.InterstitialController
        controller.onRewardEarned()
    }
}
