/*
 * Shows a fixed list of question-and-answer pairs in a RecyclerView, with a back button that
 * finishes the activity. getContentView builds ActivityFaqBinding by hand and stores it in the
 * lateinit binding. initExtras and initListeners then read that binding, so both depend on
 * getContentView having run first. initListeners fills a FaqAdapter with hard-coded Item values.
 * The adapter inflates item_faq for each holder, wraps it in ItemFaqBinding, and writes each
 * Item's title and msg into the row's two TextViews.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvevel.ai.homework.helper.math.App
import com.garvevel.ai.homework.helper.math.base.BaseActivity

import mob.solvix.ai.homework.helper.math.databinding.ItemFaqBinding

import mob.solvix.ai.homework.helper.math.databinding.ActivityFaqBinding

import mob.solvix.ai.homework.helper.math.R

class FAQActivity : BaseActivity() {
    lateinit var binding: ActivityFaqBinding

    // Inflates the layout and binds the back button and the list
    override fun getContentView(): View
        {
            val view = layoutInflater.inflate(R.layout.activity_faq, null, false)
            // id tracks the view currently being looked up, so a failure reports the first one
            // missing: ivBack if it is absent, otherwise recyclerview.
            var id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack)
            if (ivBack != null) {
                id = R.id.recyclerview
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
                if (recyclerView != null) {
                    // The root must be a LinearLayout; any other root type throws
                    // ClassCastException rather than the NullPointerException below.
                    val layout = view as LinearLayout
                    binding = ActivityFaqBinding(layout, ivBack, recyclerView)
                    return layout
                }
            }
            // Reached only when a lookup returned null, and id then names the view that failed.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    override val shouldUseDarkBarIcons: Boolean
        get() = false

    override fun initExtras() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun initListeners() {
        binding.recyclerview.run {
            // The layout manager is built with the application context from App, not with the
            // activity.
            layoutManager = LinearLayoutManager(App.appContext)
            // A new ArrayList is built each time initListeners runs, and the order of the add
            // calls is the order shown on screen.
            adapter = FaqAdapter(
                arrayListOf<Item>().apply {
                    add(
                        Item(
                            "Can I use Garvevel for quizzes and exams?",
                            "It is important to note that Garvevel should ONLY be used to study and NOT for quizzes or exams. It is not intended to be used with the intention of violating academic dishonesty policies. While Garvevel can help you prepare for tests, it should not be used to cheat on them."
                        )
                    )
                    add(
                        Item(
                            "Will my history be kept if I delete the app?",
                            "Unfortunately, your history will be removed if you delete the app."
                        )
                    )
                    add(
                        Item(
                            "Are there any limitations of Garvevel?",
                            "Keep in mind that not all of our answers are correct, and we’re meant to be used as a study guide. We hope that our explanations can at least provide users some guidance. Furthermore, the AI is only up to date until 2021, so any information past 2021 will not be available. Once again, we are not responsible for any violations of academic policies."
                        )
                    )
                    add(
                        Item(
                            "Can I access the app offline?",
                            "Unfortunately, at this time, no. You will need to an internet connection in order to use Garvevel."
                        )
                    )
                    add(
                        Item(
                            "Can I use the app for test preparation?",
                            "Yes, however, keep in mind that Garvevel was designed to help you study. It should not be used with the intention of violating academic dishonesty policies."
                        )
                    )
                    add(
                        Item(
                            "Is there a cost to use the app?",
                            "We offer free trial opportunities daily. Subsequent use requires becoming a paid member. Because server costs and R&D costs are high."
                        )
                    )
                    add(
                        Item(
                            "Are the answers to the questions verified by experts?",
                            "Unfortunately, the answers to the questions are not verified by experts. "
                        )
                    )
                    add(
                        Item(
                            "Are there explanations provided for the correct answers?",
                            "Yes, answer explanations will be provided."
                        )
                    )
                    add(
                        Item(
                            "Up to what difficulty of questions can it help with?",
                            "We’re confident that Garvevel works the best for K-12 difficulty. It also works well for certain topics of undergraduate level questions."
                        )
                    )
                }
            )
        }
    }

    /**
     * FaqAdapter is an inner class so that onCreateViewHolder can use the activity's
     * layoutInflater.
     */
    inner class FaqAdapter(val items: List<Item>) :
        RecyclerView.Adapter<FaqViewHolder>() {
        /**
         * The count is fixed by the list passed in; the nine entries added in initListeners give
         * nine rows.
         */
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
            // Passing parent with attachToRoot false gives the row layout params from the
            // RecyclerView, which adds the view itself later.
            val view = layoutInflater.inflate(R.layout.item_faq, parent, false)
            // Same pattern as getContentView: id names tvContent until that view is found, then
            // tvTitle, so the exception reports whichever is missing.
            var id = R.id.tvContent
            val tvContent = ViewBindings.findChildViewById<TextView>(view, R.id.tvContent)
            if (tvContent != null) {
                id = R.id.tvTitle
                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                if (tvTitle != null) {
                    val layout = view as LinearLayout
                    // Argument order matters because onBindViewHolder writes the title to
                    // tvTitle and the message to tvContent.
                    return FaqViewHolder(ItemFaqBinding(layout, tvContent, tvTitle), layout)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
            // position comes from the RecyclerView and stays between 0 and items.size minus one,
            // matching getItemCount.
            items[position].run {
                holder.binding.run {
                    tvTitle.text = title
                    tvContent.text = msg
                }
            }
        }

    }

    /**
     * One FAQ entry: title fills tvTitle and msg fills tvContent.
     */
    data class Item(val title: String, val msg: String)

    /**
     * The holder keeps the binding so onBindViewHolder can reach both TextViews directly; layout
     * is passed up as the item view.
     */
    class FaqViewHolder(val binding: ItemFaqBinding, layout: LinearLayout) : RecyclerView.ViewHolder(layout)
}
