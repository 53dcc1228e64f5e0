/*
 * Shows a page with a single export button: getContentView builds the binding from the inflated
 * layout, and initExtras gives the button a ShareLogClickListener.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.callbacks.ShareLogClickListener
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import mob.solvix.ai.homework.helper.math.databinding.ActivityLogBinding
import mob.solvix.ai.homework.helper.math.R

class LogActivity : BaseActivity() {

    override fun isUseDarkBarIcon(): Boolean {
        return false
    }

    lateinit var binding: ActivityLogBinding
    override fun getContentView(): View {
        val v = layoutInflater.inflate(R.layout.activity_log, null, false)
        // tvExport is the one required view; if the layout lacks it, building the content view
        // ends in a NullPointerException naming that ID.
        val tvExport = ViewBindings.findChildViewById<TextView>(v, R.id.tvExport)
        if (tvExport == null) {
            val resourceName = v.resources.getResourceName(R.id.tvExport)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = ActivityLogBinding(v as RelativeLayout, tvExport, 0)
        return v
    }

    override fun initExtras() {
        binding.tvExport.setOnClickListener(ShareLogClickListener())
    }
}
