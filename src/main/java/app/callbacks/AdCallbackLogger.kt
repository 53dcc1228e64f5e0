/*
 * Collects unrelated callback implementations in one class with no fields. Vungle ad events are
 * printed with a "qglog" prefix, and Crashlytics-tagged messages are filtered by level before
 * reaching Logcat. A byte buffer is written to a file, with failure reported as false, and a read
 * value is scaled. The companion adds two separate instances and two static helpers: one returns a
 * future linked to a completer, the other resumes a continuation with a task's outcome.
 */
package app.callbacks

import android.app.Activity
import android.util.Log
import l3.FrameWaiter
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zzhe
import com.ironsource.sdk.mediation.R
import com.vungle.ads.BaseAd
import com.vungle.ads.BaseAdListener
import com.vungle.ads.VungleError
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation

/**
 * Shared implementation of several SDK callbacks: prints Vungle ad events, parses scaled floats,
 * writes byte buffers to files, logs for Crashlytics and supplies a default reward item.
 */
class AdCallbackLogger : BaseAdListener, d3.h0_2<Float>, v4.g_2<Any?, Any?>, l3.d_2<ByteBuffer>, FrameWaiter,
    RewardItem {
    fun stub() {
        throw NullPointerException()
    }

    fun stubNoArgs() {
        throw NullPointerException()
    }

    fun stubWithFlag(flag: Boolean) {}

    fun throwingStubWithFlag(flag: Boolean) {
        throw NullPointerException()
    }

    override fun onAdClicked(baseAd: BaseAd) { println("qglog onAdClicked") }
    override fun onAdEnd(baseAd: BaseAd) { println("qglog onAdEnd") }
    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) { println("qglog onAdFailedToLoad code=${adError.code} msg=${adError.message}") }
    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) { println("qglog onAdFailedToPlay code=${adError.code} msg=${adError.message}") }
    override fun onAdImpression(baseAd: BaseAd) { println("qglog onAdImpression") }
    override fun onAdLeftApplication(baseAd: BaseAd) { println("qglog onAdLeftApplication") }
    override fun onAdLoaded(baseAd: BaseAd) { println("qglog onAdLoaded") }
    override fun onAdStart(baseAd: BaseAd) { println("qglog onAdStart") }

    override fun registerSelf(activity: Activity) {}

    override fun getType(): String { return "" }

    /**
     * The reward amount is fixed at 1.
     */
    override fun getAmount(): Int = 1

    // Info and above are always logged; lower levels only when the tag allows it
    fun isLoggable(level: Int): Boolean {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun logVerbose(msg: String) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null)
        }
    }

    fun logDebug(msg: String) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", msg, null)
        }
    }

    fun logWarning(msg: String, e: Exception?) {
        // Level 5 always passes the cutoff because 4 <= 5, so warnings and the optional
        // exception's stack trace are logged whatever the tag setting.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, e)
        }
    }

    companion object {
        /**
         * INSTANCE and SHARED are distinct objects; because the class has no fields, they differ
         * only by identity.
         */
        @JvmField
        val INSTANCE: AdCallbackLogger = AdCallbackLogger()

        @JvmField
        val NO_DECISION = v2.b_2("NO_DECISION", 6)

        /** Styleable attributes of a RecyclerView. */
        @JvmField
        val RECYCLER_VIEW_ATTRS = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd
        )

        @JvmField
        val SHARED: AdCallbackLogger = AdCallbackLogger()

        @JvmStatic
        fun asListenableFuture(deferred: ee.j0_2<*>): r.d_2<Any?> {
            val completer = r.b_2<Any?>()
            val future = r.d_2<Any?>(completer)
            completer.b = future
            // completer.a first holds a class reference and is replaced by the descriptive string
            // only after Y returns without throwing.
            completer.a = k1.a_2::class.java
            try {
                deferred.Y(k1.b_2(completer, deferred))
                completer.a = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                // When registration throws, the exception goes to future.b.j and the future is
                // still returned, so the exception does not escape to the caller.
                future.b.j(e)
            }
            return future
        }

        @JvmStatic
        fun <T> resume(task: ee.o0_2<T>, delegate: Continuation<T>, undispatched: Boolean) {
            val state = task.k()
            val exception = task.e(state)
            // Both the exception check and the value lookup use the single state read above; a
            // non-null exception yields Result.failure, otherwise task.i supplies the success
            // value.
            val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(task.i(state))

            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = delegate as je.i_2<T>
                val continuation = dispatched.e
                val context = continuation.context
                val oldValue = je.z_2.c(context, dispatched.g)
                // Resume in place, restoring the thread context afterwards
                val completion = if (oldValue !== je.z_2.a_5) ee.w_2.c(continuation, context, oldValue) else null
                try {
                    dispatched.e.resumeWith(result)
                } finally {
                    // This runs even if resumeWith throws; the old context is put back unless a
                    // completion object exists and its q0 returns false.
                    if (completion == null || completion.q0()) {
                        je.z_2.a(context, oldValue)
                    }
                }
            } else {
                delegate.resumeWith(result)
            }
        }
    }

    override fun apply_2(o: Any?): Any? {
        // A null or non-zzhe argument makes the cast throw.
        return (o as zzhe).zzc()
    }

    override fun b(model: ByteBuffer, file: File, options: l3.h_2): Boolean {
        // True only when g4.a_2.d returns normally; an IOException gives false and is logged only
        // if debug logging is enabled for the ByteBufferEncoder tag, while other exceptions
        // propagate.
        var succeeded = false
        try {
            g4.a_2.d(model, file)
            succeeded = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return succeeded
    }

    @Throws(e3.a_2::class)
    override fun d(reader: e3.b_2, scale: Float): Float {
        // For example, a read value of 0.5 with scale 2 returns 1.0.
        return d3.q_2.d(reader) * scale
    }

}
