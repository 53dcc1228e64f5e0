/*
 * Global-layout callback for MainActivity that waits until every child of llTitleContent has a
 * non-zero width and height. It then unregisters itself so the rest runs once. It hands the title
 * bar's y position to the tab indicator as its offset and stores the root's width and height in
 * "set_tool". Each child's width minus 40dp is copied into the funcItems entry at the same index.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.content.Context
import android.view.ViewTreeObserver
import androidx.core.view.children
import app.ads.AppUtils
import com.garvevel.ai.homework.helper.math.App

class TitleLayoutListener(val activity: MainActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // all() on an empty child list returns true, so an empty container passes at once.
        val all = activity.binding.llTitleContent.children.all { it.width > 0 && it.height > 0 }
        if (all) {
            activity.binding.llTitleContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val offSet = activity.binding.titleBar.y.toInt()
            activity.binding.tabIndicator.setOffSet(offSet)

            val showWidth = activity.binding.root.width
            App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                .edit().putInt("showWidth", showWidth).apply()

            val showHeight = activity.binding.root.height
            App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                .edit().putInt("showHeight", showHeight).apply()
            // Children and funcItems are paired by index, so funcItems needs at least as many
            // entries as there are children, or indexing throws.
            activity.binding.llTitleContent.children.forEachIndexed { index, view ->
                activity.funcItems[index].width = view.width - AppUtils.dp2px(40)
            }

        }
    }
}
