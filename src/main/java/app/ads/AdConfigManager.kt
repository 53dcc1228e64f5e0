/*
 * Holds the ad configuration parsed from shared preferences and answers two kinds of lookup: a
 * single placement, or the ordered placement names of a waterfall. getPlacement and
 * getWaterfallPlacements first call loadAdConfig, which parses the stored JSON into adConfig with
 * Gson and preloads every waterfall except app_start. A failed parse leaves adConfig null, so the
 * next lookup tries again. Daily show counts share the same preferences file, stored under
 * "<placementId>_count" keys beside a "day" key.
 */
package app.ads

import com.google.gson.Gson

import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.AdConfigResponse
import com.garvevel.ai.homework.helper.math.net.bean.PlacementsItem

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

object AdConfigManager {
    /**
     * Once set, this is never reparsed, so later changes to the stored JSON are not picked up.
     */
    var adConfig: AdConfigResponse? = null
    val dayFormat = SimpleDateFormat("yyyy-MM-dd")
    fun getPrefs() = App.context.getSharedPreferences("adConfig", 0)
    /**
     * The count resets once per calendar day, using the local date as "yyyy-MM-dd". On a new day
     * the date is stored and every placement's count is cleared.
     */
    fun getDailyCount(placementId: String): Int {
        // Any stored day other than today's triggers the reset, including the first run when no
        // day is stored, so the first call on a new day returns 0.
        if (dayFormat.format(Date()) != getPrefs().getString("day", "")!!) {
            getPrefs().edit().putString("day", dayFormat.format(Date())).apply()
            // Only keys ending in _count are removed, in one editor commit, so the "day" and
            // "adConfig" entries survive.
            getPrefs().edit().apply { getPrefs().all.keys.filter { it.endsWith("_count") }.forEach { remove(it) } }.apply()
        }
        return getPrefs().getInt("${placementId}_count", 0)
    }
    // One more show of the placement today
    fun addDailyCount(placementId: String) =
        getPrefs().edit().putInt("${placementId}_count", getDailyCount(placementId) + 1).apply()
    fun getPlacement(placementId:String) : PlacementsItem?{
        loadAdConfig()
        kotlin.runCatching {
            // A missing config and a missing id both throw inside runCatching, so either case
            // yields null.
            return adConfig!!.data.placements[placementId]!!
        }
        return null
    }
    fun getWaterfallPlacements(request:String) : ArrayList<String>{
        loadAdConfig()
        val set = ArrayList<String>()
        kotlin.runCatching {
            // Flow order is kept, and an unknown request name gives an empty list.
            adConfig!!.data.waterfalls[request]?.let {
                it.flow?.forEach { f->
                    set.add(f.placement)
                }
            }
        }
        return set
    }
    fun loadAdConfig(){
        if (adConfig != null)// 只加载一次
            return
        kotlin.runCatching {
            // If parsing fails or yields null, the !! below throws and onFailure resets adConfig.
            adConfig = Gson().fromJson(getPrefs().getString("adConfig", "")!!, AdConfigResponse::class.java)
            adConfig!!.data.waterfalls.forEach {
                runCatching {
                    val placement = it.key
                    // Each preload has its own runCatching, so one failing waterfall does not stop
                    // the others.
                    if (placement != "app_start" ) {
                        AdManager.preload(App.currActivity, placement)
                    }
                }
            }
        }.onFailure {
            adConfig = null
        }
    }
}
