/*
 * Shows a list of languages for the user to pick from. onShow reads a cached JSON string from the
 * set_tool preferences, parses it with Gson and feeds the en entry of its data map to
 * LanguageAdapter; with no cached string the dialog dismisses itself. Each row marks the language
 * whose name equals the stored language value, defaulting to English, and routes clicks through
 * MultiClickListener with the dialog and that name.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.net.bean.LanguageItem
import com.garvevel.ai.homework.helper.math.net.bean.LanguageResponse
import com.google.gson.Gson
import com.garvevel.ai.homework.helper.math.ui.activity.MainActivity

import app.ads.AnalyticsTracker
import app.base.BaseDialog
import app.callbacks.MultiClickListener
import app.databinding.DialogInputBinding
import app.databinding.LanguageBinding

import mob.solvix.ai.homework.helper.math.R

class LanguageDialog(languageHandler: MainActivity.LanguageSelectHandler? = null) : BaseDialog() {
    /**
     * The handler passed in is stored as a LanguageSelectListener, so
     * MainActivity.LanguageSelectHandler has to be assignable to it.
     */
    val listener: LanguageSelectListener? = languageHandler

    lateinit var binding: LanguageBinding

    override fun createView(): View {
        val view = layoutInflater.inflate(R.layout.dialog_language, null, false)
        val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recyclerview))

        binding = LanguageBinding(8, view as RelativeLayout, recyclerview)

        return binding.root as RelativeLayout
    }

    override fun onShow() {
        AnalyticsTracker.logEvent("target_lan_popup_show", null)

        binding.recyclerview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        val spf = App.appContext.getSharedPreferences("set_tool", Context.MODE_PRIVATE)
        var languageList = spf.getString("languageList", "")
        // An empty string, including the default when the key is absent, dismisses before any
        // parsing; returning keeps the adapter from being set.
        if (languageList!!.isEmpty()) {
            dismiss()
            return
        }

        val fromJson = Gson().fromJson(languageList, LanguageResponse::class.java)
        // The !! throws if the parsed data map has no en key.
        binding.recyclerview.adapter = LanguageAdapter(fromJson.data["en"]!!)
    }

    interface LanguageSelectListener {
        fun onLanguageSelected(language: String)
    }

    inner class LanguageAdapter(val items: List<LanguageItem>) :
        RecyclerView.Adapter<LanguageViewHolder>(){

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val view = layoutInflater.inflate(R.layout.item_language, parent, false)
            fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

            val ivTick = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTick) ?: missing(R.id.ivTick)
            val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                ?: missing(R.id.line)
            val tvLanguage = ViewBindings.findChildViewById<TextView>(view, R.id.tvLanguage) ?: missing(R.id.tvLanguage)

            // The row reuses DialogInputBinding: firstView is the tick, secondView the divider
            // line, thirdView the language label.
            val itemBinding = DialogInputBinding(view as RelativeLayout, ivTick, line, tvLanguage, 3)
            return LanguageViewHolder(itemBinding, itemBinding.root)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder,
                       position: Int) {
            // The last row hides its divider; for example, with 5 items only position 4 loses it.
            val data = items[position].name
            holder.binding.run {
                (thirdView as TextView).text = data
                (secondView as View).visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
                // Preferences are read on every bind rather than cached in the adapter.
                val spf = App.appContext
                    .getSharedPreferences("set_tool", Context.MODE_PRIVATE)
                var named = spf.getString("language", "English")!!

                (firstView as ImageView).visibility = if (named == data) View.VISIBLE else View.GONE
                root.setOnClickListener(MultiClickListener(this@LanguageDialog, data))
            }
        }

        override fun getItemCount(): Int =
            items.size
    }

    /**
     * Holds the row binding so onBindViewHolder can reach the views without lookups.
     */
    class LanguageViewHolder(val binding: DialogInputBinding, layout: RelativeLayout) :
        RecyclerView.ViewHolder(layout)
}
