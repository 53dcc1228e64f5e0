/*
 * Shows the static activity_empty layout with shouldUseDarkBarIcons false, and no listeners or
 * extras.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.view.View
import android.widget.RelativeLayout

import com.garvevel.ai.homework.helper.math.base.BaseActivity

import mob.solvix.ai.homework.helper.math.R

class EmptyActivity : BaseActivity() {
    override fun getContentView(): View
        {
            val view = layoutInflater.inflate(R.layout.activity_empty, null, false)
                ?: throw NullPointerException("rootView")
            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return view as RelativeLayout
        }
    override val shouldUseDarkBarIcons: Boolean
        get() = false
}
