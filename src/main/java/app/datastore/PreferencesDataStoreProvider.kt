package app.datastore

import android.content.Context
import androidx.activity.q_2
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty
import v0.e_2
import w0.a_2
import y0.b_2
import y0.c_2
import y0.d_2
import y0.f_2

class PreferencesDataStoreProvider(
    val name: String,
    private val serializer: a_2<d_2>?,
    private val produceMigrations: (Context) -> List<v0.d_2<d_2>>,
    private val scope: CoroutineScope,
) {

    private val lock = Any()
    @Volatile
    private var cachedDataStore: b_2? = null

    operator fun getValue(
        thisRef: Context,
        property: KProperty<*>,
    ): b_2 {
        // The volatile read skips the lock once the store exists. The second check inside stops
        // two threads that both saw null from each building a store.
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                // Only the application context is passed on, so the cached store keeps no
                // reference to the caller's context.
                val applicationContext = thisRef.applicationContext

                cachedDataStore = b_2(
                    v0.q_2(
                        c_2(PreferencesFileFactory(applicationContext, this)),
                        f_2.a,
                        listOf(
                            e_2(produceMigrations(applicationContext), null)
                        ),
                        serializer ?: q_2(),
                        scope
                    )
                )
            }

            return cachedDataStore!!
        }
    }
}
