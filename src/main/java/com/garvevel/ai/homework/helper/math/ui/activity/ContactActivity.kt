/*
 * Shows a screen whose only wired control is a back button that finishes the activity.
 * getContentView builds the binding by hand and stores it in the lateinit binding, which
 * initExtras reads, so initExtras relies on getContentView having run first.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewbinding.ViewBindings
import mob.solvix.ai.homework.helper.math.databinding.ActivityContactBinding

import com.garvevel.ai.homework.helper.math.base.BaseActivity

import mob.solvix.ai.homework.helper.math.R

class ContactActivity : BaseActivity() {
    lateinit var binding: ActivityContactBinding

    companion object INSTANCE

    // Inflates the layout and binds the back button
    override fun getContentView(): View
        {
            val view = layoutInflater.inflate(R.layout.activity_contact, null, false)
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack)
            // A layout without ivBack fails here with the resource name in the message, instead of
            // crashing later on a null view.
            if (ivBack == null) {
                val resourceName = view.resources.getResourceName(R.id.ivBack)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException.
            binding = ActivityContactBinding(view as LinearLayout, ivBack)
            return binding.root
        }

    override fun initExtras() {
        binding.ivBack.setOnClickListener { finish() }
    }
}
