package app.ads

import android.content.Context
import android.content.SharedPreferences
import com.garvevel.ai.homework.helper.math.App

object Prefs {

    @JvmStatic
    fun getPrefs(): SharedPreferences =
        App.context.getSharedPreferences("set_tool", Context.MODE_PRIVATE)

    /**
     * The uid from device login ("u_id"); "" before the first login.
     */
    @JvmStatic
    fun getUid(): String = getPrefs().getString("u_id", "") ?: ""

    @JvmStatic
    fun isVip(): Boolean = getPrefs().getBoolean("v", false)

    /**
     * Size of the main screen's root view as TitleLayoutListener stored it; the display size until
     * then.
     */
    @JvmStatic
    val showWidth: Int
        get() = getPrefs().getInt("showWidth", 0).takeIf { it > 0 }
            ?: App.context.resources.displayMetrics.widthPixels

    @JvmStatic
    val showHeight: Int
        get() = getPrefs().getInt("showHeight", 0).takeIf { it > 0 }
            ?: App.context.resources.displayMetrics.heightPixels
}
