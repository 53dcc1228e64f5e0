/*
 * Routes many callback interfaces to one stored target, casting it to the type each method needs.
 * The methods wire an analytics connector into a listener registry, turn session events into UTF-8
 * bytes, end the splash screen, run parsing work, forward ad and web-bridge callbacks, and mirror
 * tasks into completion sources. The suspend-style then queues a topic request in a messaging
 * store and starts a sync. Only execute reads kind. The locks are taken in a fixed order: topic
 * store, then queue items, then pending operations.
 */
package app.analytics

import app.ads.AdManager
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.DefaultSplashActivity
import com.garvevel.ai.homework.helper.math.ui.activity.SplashActivity
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import connector.AnalyticsConnector
import crashlytics.AnalyticsConnectorListener
import crashlytics.AnalyticsListenerRegistry
import eventlog.ConnectorEventLogger
import eventstore.ParserTask
import function.ValueFunction
import guard.SyncGuard
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import lifecycle.LifecycleEvents
import logging.Logger
import messaging.MessagingStore
import messaging.TopicRequest
import org.json.JSONException
import provider.DeferredValue
import provider.ValueProvider
import receiver.EventReceiver
import sessions.SessionEvent
import sessions.SessionEvents
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import timing.TimedEventLogger
import transport.PayloadTransformer
import webbridge.BridgeCallback
import webbridge.BridgeMessage
import webbridge.WebBridge

/**
 * Callback adapter that forwards each callback to [target]; [kind] picks the behaviour
 * where one callback method is shared by several callers.
 */
class MultiTaskCallback(
    val target: Any,
    val kind: Int
) : SyncGuard.TaskExecutable,
    ValueFunction,
    DeferredValue.AnalyticsConnectorCallback,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    PayloadTransformer,
    NativeAd.OnNativeAdLoadedListener,
    SplashScreen.OnExitAnimationListener,
    WebBridge.BridgeListener,
    LifecycleEvents.LifecycleCallback {

    /**
     * Registers the listener under the "clx" origin first and falls back to "crash". The warning
     * is logged only when the fallback succeeds. If both registrations return null, only a warning
     * is logged and the registry is left unchanged.
     */
    override fun onAvailable(provider: ValueProvider) {
        val registry = target as AnalyticsListenerRegistry
        val logger = Logger.DEFAULT
        logger.debug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val eventLogger = ConnectorEventLogger(connector)
        val listener = AnalyticsConnectorListener()
        var handle = connector.registerListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            handle = connector.registerListener("crash", listener)
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val receiver = EventReceiver()
            val timedLogger = TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            // Copies the pending handlers and publishes the same receiver and timed logger to both
            // the listener and the registry in one block under the registry lock. Other code that
            // synchronizes on the registry therefore never sees a half-wired state.
            synchronized(registry) {
                for (handler in registry.pendingHandlers) {
                    receiver.addHandler(handler)
                }
                listener.eventReceiver = receiver
                listener.eventLogger = timedLogger
                registry.eventReceiver = receiver
                registry.eventLogger = timedLogger
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun apply(value: Any?): Any? {
        // Encodes the event to a string, logs it at debug level, and returns its UTF-8 bytes as
        // the transformed payload.
        val event = value as SessionEvent
        val result = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("EventGDTLogger", "Session Event: $result")
        return result.toByteArray(Charsets.UTF_8)
    }

    override fun onSplashScreenExit(result: SplashScreenViewProvider) {
        val activity = target as DefaultSplashActivity
        // Removes the splash view before starting SplashActivity. The zero transition after finish
        // suppresses the switch animation, so the hand-off shows no visible transition.
        result.remove()
        val context = App.ContextHolder.getContext()
        activity.startActivity(Intent(context, SplashActivity::class.java))
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

    override fun execute(): Any? {
        // kind 0 returns the parser task's result. Any other kind schedules every loaded context
        // with argument 1 and returns null.
        when (kind) {
            0 -> return (target as ParserTask).parse()
            else -> {
                val parser = target as DataParser
                parser.store.loadContexts().forEach { parser.scheduler.schedule(it, 1) }
                return null
            }
        }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val call = target as AdManager.LoadCallback
        call.onAdLoaded(ad)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class, JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: BridgeMessage,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyCallback: BridgeCallback
    ) {
        (target as WebViewBridgeInterface).onHandleCallback(view, message, sourceOrigin, isMainFrame, replyCallback)
    }

    override fun then(task: Task<Any?>): Any? {
        // Unlike trySetResult, setResult and setException throw IllegalStateException if the
        // source is already complete, so this continuation must be its only completer.
        val source = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }

    /**
     * Adds the serialized request to the topic queue only if it is non-empty and does not contain
     * the queue separator. The executor is given a runnable only when the set reports the item as
     * newly added, so a duplicate request queues no extra work.
     */
    override fun then(result: Any?): Task<Any?> {
        val topic = target as String
        val store = result as MessagingStore
        val request = TopicRequest("S", topic)
        val topicStore = store.topicStore
        synchronized(topicStore) {
            val queue = topicStore.queue
            val serialized = request.serialized
            if (!TextUtils.isEmpty(serialized) && !serialized.contains(queue.separator)) {
                synchronized(queue.items) {
                    if (queue.items.add(serialized)) {
                        val syncRunnable = androidx.activity.i_2(queue, 9)
                        queue.executor.execute(syncRunnable)
                    }
                }
            }
        }
        val source = TaskCompletionSource<Any?>()
        // Appends a fresh completion source to the deque for this serialized key, creating the
        // deque on first use, so several calls for the same topic wait side by side. The returned
        // task is tied to that source, and startSyncIfNeeded runs only after the source is
        // registered.
        synchronized(store.pendingOperations) {
            val key = request.serialized
            val pending: ArrayDeque<Any?>
            if (store.pendingOperations.containsKey(key)) {
                pending = store.pendingOperations.getOrDefault(key, null) as ArrayDeque<Any?>
            } else {
                pending = ArrayDeque()
                store.pendingOperations.put(key, pending)
            }
            pending.add(source)
        }
        val task = source.task
        store.startSyncIfNeeded()
        return task
    }
}
