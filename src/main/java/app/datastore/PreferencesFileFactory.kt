package app.datastore

import android.content.Context
import androidx.activity.u_2
import java.io.File

// Resolves the backing file of the provider's store from its name.
internal class PreferencesFileFactory(
    private val context: Context,
    private val store: PreferencesDataStoreProvider
) : () -> File {
    /**
     * The file name is ".preferences_pb" followed by the store name, so distinct store names give
     * distinct files.
     */
    override fun invoke(): File =
        u_2.i(context, ".preferences_pb${store.name}")
}
