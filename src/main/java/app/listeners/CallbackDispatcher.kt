/*
 * A single listener object implements many callback interfaces, and each override casts the
 * constructor's target to the type that callback needs. kind matters only in invoke and in
 * a(q9.b_2), where it picks one of two branches. The paths include camera permission results that
 * log analytics events and hide a prompt, Task continuations that copy an outcome into a
 * TaskCompletionSource, a Firebase Messaging success that runs e() only when auto-init is enabled,
 * and a reward callback that dismisses an ad controller. A target that doesn't match the callback
 * it is used for fails with ClassCastException.
 */
package app.listeners

import android.app.Application
import android.util.Log
import android.view.View
import app.ads.AdManager
import app.ads.AnalyticsTracker
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.a8_2
import com.ironsource.e8_2
import com.ironsource.sdk.controller.v_2
import com.permissionx.guolindev.callback.RequestCallback
import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity
import j5.a0_2
import j5.k0_2
import j5.w0_2

// One listener class for many callbacks; kind selects the behaviour where a callback is shared
class CallbackDispatcher(private val target: Any, private val kind: Int):
    g5.b_2.a_2, y6.l_2.a_2,
    y6.d_2, y8.b_2, q9.a_2.a_3<Any>,
    Continuation<Any, Any?>, OnSuccessListener<Any>,
    e8_2, OnUserEarnedRewardListener, qb.c_2, RequestCallback {

    override fun a(type: a8_2) {
        // Passes the received a8_2 to the static b of v_2, together with target cast to v_2.
        v_2.b(target as v_2, type)
    }

    override fun accept(p0: Any) {
        (target as Exception).let {
            (p0 as o5.i_2.a_2).e(it)
        }
    }

    override fun b(newEvent: y8.a_2) {
        val proxy = target as v8.a_2
        // The type check on b, the append to c and the forwarding run together against any other
        // code synchronized on proxy.
        synchronized(proxy) {
            // When b is a y8.c_2, the event is also kept in c before it is forwarded; with any
            // other b it is only forwarded.
            if (proxy.b is y8.c_2) {
                proxy.c.add(newEvent)
            }
            proxy.b.b(newEvent)
        }
    }

    override fun onResult(hasPermission: Boolean, p1: List<String>, p2: List<String>) {
        val mainActivity = (target as MainActivity)
        val requestCode = MainActivity.requestCode
        if (hasPermission) {
            val sharedPreferences = App.appContext.getSharedPreferences("set_tool", Application.MODE_PRIVATE);
            // cameraRefuse in the private "set_tool" preferences, false by default, decides
            // whether the grant is logged as the first or the second access.
            val cameraRefuse = sharedPreferences.getBoolean("cameraRefuse", false)
            if (cameraRefuse) {
                AnalyticsTracker.logEvent("user_second_access_camera", null)
            } else {
                AnalyticsTracker.logEvent("user_first_access_camera", null)
            }
            val binding = mainActivity.binding
            // The camera permission view is hidden only when access is granted; after a refusal it
            // stays visible.
            binding.cameraPermissionView.visibility = View.GONE
            AnalyticsTracker.logEvent("user_access_camera", null)
        } else {
            AnalyticsTracker.logEvent("user_reject_camera", null)
        }
    }

    override fun execute(): Any? {
        (target as e5.p_2).i.a()
        return null
    }

    override fun invoke(p1: Any) {
        when (kind) {
            // Kind 3 passes target itself as a k0_2, and every other kind passes C from target
            // cast to a0_2.
            3 -> (p1 as w0_2.b_2).l(target as k0_2)
            else -> (p1 as w0_2.b_2).l((target as a0_2).C)
        }
    }

    override fun onSuccess(result: Any) {
        val messaging = target as FirebaseMessaging
        (result as w9.e0_2).run {
            val isAutoInitEnabled = messaging.isAutoInitEnabled
            if (isAutoInitEnabled) {
                e()
            }
        }
    }

    override fun onUserEarnedReward(reward: RewardItem) {
        val dispatchCallbacks = target as AdManager.InterstitialController
        val loadCallbacks = AdManager.loadedAds
        // Earning a reward dismisses through the controller, and the RewardItem itself is never
        // read.
        dispatchCallbacks.onDismiss()
    }

    override fun then(task: Task<Any>): Any? {
        (target as TaskCompletionSource<Any>).run {
            // A successful task forwards its result, and a failed one forwards its exception; a
            // task that is neither, such as a cancelled one, leaves the source incomplete. The try
            // variants don't throw if the source was already completed.
            if (task.isSuccessful) {
                trySetResult(task.result)
            } else if (task.exception != null) {
                trySetException(task.exception!!)
            }
        }
        return null
    }

    override fun a(p1: q9.b_2<Any>) {
        when (kind) {
            7 -> {
                // Kind 7 stores the provided w8.a_2 through set on b of the native component, and
                // any other kind treats the provided value as z9.a_2 and calls its a.
                val nativeComponent = target as w8.c_2
                // Both branches log only when DEBUG logging is enabled for the FirebaseCrashlytics
                // tag.
                if (Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                val interopDeferred = p1.get() as w8.a_2
                nativeComponent.b.set(interopDeferred)
            }
            else -> {
                (p1.get() as z9.a_2).a()
                if (Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null)
                }
            }
        }
    }
}
