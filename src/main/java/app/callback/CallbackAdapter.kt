/*
 * One class implements many unrelated listener, parser, converter and callback interfaces, and
 * each overridden method serves just one of them. The constructor's kind value affects only
 * readFromJson: 10 and 11 pass the reader to JsonCodecs, and any other value parses a FileInfo
 * object by hand. The methods share no state beyond kind, so they can be called in any order, and
 * several of them do nothing or return a fixed value.
 */
package app.callback

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.util.Base64
import android.util.JsonReader
import b9.Encodings
import b9.FileInfo
import c9.JsonCodecs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.garvevel.ai.homework.helper.math.App
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import com.vungle.ads.internal.util.e_2
import app.data.parser.Callbacks
import j5.ErrorCause
import j5.Playback
import j5.PlaybackError
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import k5.ObservableTarget
import k8.ValueProvider
import o5.Loading
import qb.Converter
import v4.JsonParser
import v4.ThrowingConsumer
import w9.Serialization
import w9.TaskDefaults
import x9.Payload
import y6.EventFlags
import y6.Listeners
import y9.Filters
import app.ads.AppUtils
import app.ads.Buy
import app.ads.InitTask
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.request.ForwardScope

class CallbackAdapter(@JvmField val kind: Int) : JsonParser, Callbacks.ResultListener, Listeners.ObjectConsumer, Listeners.ProgressListener, Loading.LoadListener, ValueProvider, Filters.FilterPredicate, JsonCodecs.ResponseMapper, Continuation<Any, Any>, ThrowingConsumer, Converter, INativeTokenGeneratorListener, e_2.a_2, ForwardToSettingsCallback {
    companion object {
        @JvmStatic
        fun postBillingResult(p0: BillingResult, p1: String) {
            val instance = Buy.instance
            val responseCode = p0.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                AppUtils.handler.post(InitTask(0));
            }
        }
    }
    override fun onResult(p0: Any, p1: EventFlags) {
        val n = p0 as ObservableTarget
    }

    /**
     * Writes the payload through Serialization.encoder into an in-memory stream and returns its
     * bytes. An IOException is caught and dropped, so the caller gets whatever bytes were written
     * before the failure, possibly an empty array.
     */
    override fun serialize(p0: Any): Any {
        val instance = Serialization.encoder
        val stream = ByteArrayOutputStream()
        try {
            instance.write(p0 as Payload, stream)
        } catch (p0: IOException) {
            
        }
        return stream.toByteArray()
    }

    override fun onFailure(p0: Exception) {
    }

    /**
     * Sets cameraRefuse to true in the set_tool preferences (mode 0, private) each time this
     * callback fires; the scope and permission list are not consulted.
     */
    override fun onForwardToSettings(p0: ForwardScope, p1: List<String>) {
      val instance = App.instance
      val sp = instance.getContext().getSharedPreferences("set_tool", 0)
      sp.edit().putBoolean("cameraRefuse", true).apply()
    }
    override fun readFromJson(p0: JsonReader): Any? = when(kind) {
        10 -> {
            JsonCodecs.readRecord(p0)
        }
        11 -> {
            JsonCodecs.readItem(p0)
        }
        else -> {
            val s = JsonCodecs.encoder;
            val fileInfoJsonAdapter = FileInfo.FileInfoBuilder()
            // Reads one JSON object into a FileInfo builder. A null name throws, uuid arrives as
            // Base64 text and is decoded to bytes and then to a string in Encodings.charset,
            // baseAddress and size are read as longs, and unknown keys are skipped so extra fields
            // don't break parsing.
            p0.beginObject()
            while (p0.hasNext()) {
                when (p0.nextName()) {
                    "name" -> fileInfoJsonAdapter.name = p0.nextString() ?: throw NullPointerException("Null name")
                    "uuid" -> fileInfoJsonAdapter.uuid = String(Base64.decode(p0.nextString(), Base64.NO_WRAP), Encodings.charset)
                    "baseAddress" -> fileInfoJsonAdapter.baseAddress = p0.nextLong()
                    "size" -> fileInfoJsonAdapter.size = p0.nextLong()
                    else -> p0.skipValue()
                }
            }
            p0.endObject()
            fileInfoJsonAdapter.build()
        }
    }

    override fun getInstallerSource(p0: Context): String {
        // Returns an empty string when the package manager reports no installer name; otherwise
        // the name is passed through FirebaseCommonRegistrar.a.
        return p0.getPackageManager().getInstallerPackageName(p0.getPackageName())?.let { FirebaseCommonRegistrar.a(it) }?:""
    }
    override fun invoke(p0: Any) {
        // Reports the same error to the playback listener on every call: a PlaybackError built
        // from 2, ErrorCause(1) and 1003, whatever the input.
        val b = p0 as Playback.Listener
        val instance = ErrorCause(1)
        b.onError(PlaybackError(2, instance, 1003))
    }

    override fun onReady(p0: String) {
        InMemoryTokenStorage.a(p0)
    }

    override fun provideObjectInputStream(p0: InputStream): ObjectInputStream {
      return e_2.a(p0)
    }
    
    override fun release() {
    }

    override fun then(p0: Task<Any>): Any? {
        val instance = TaskDefaults.value
        // Returns -1 no matter what the task's result is.
        return -1
    }

    override fun apply(p0: Any): Boolean {
        // True only for RelativeSizeSpan or AbsoluteSizeSpan instances; any other object,
        // including other span types, gives false.
        return (p0 as? RelativeSizeSpan) != null || (p0 as? AbsoluteSizeSpan) != null
    }
}
