/*
 * Lists history groups from HistoryRepository in a vertical RecyclerView, showing the first
 * History of each group with its type, optional text and optional image. initListeners sets up the
 * layout manager and adapter, then passes the data to setData, which toggles the empty-state view
 * and refreshes the list. Each row gets click listeners for its content and delete areas, both
 * given the entry's session. Images load through Glide into a target kept per holder, which
 * processes the bitmap before showing it.
 */
package com.garvevel.ai.homework.helper.math.ui.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mob.solvix.ai.homework.helper.math.databinding.ActivityHistoryBinding
import app.callbacks.DialogActionClickListener
import app.callbacks.HistoryItemClickListener
import app.callbacks.MultiClickListener
import com.garvevel.ai.homework.helper.math.base.BaseActivity
import com.garvevel.ai.homework.helper.math.db.History
import mob.solvix.ai.homework.helper.math.databinding.ItemHistoryBinding
import mob.solvix.ai.homework.helper.math.R
import targets.ResourceTarget
import app.ads.AnalyticsTracker
import app.ads.BitmapUtils
import app.ads.HistoryRepository
import java.util.ArrayList

class HistoryActivity : BaseActivity() {

    override fun isUseDarkBarIcon(): Boolean {
        return false
    }

    /**
     * Assigned only when all three required views are found; otherwise getContentView throws
     * before setting it.
     */
    lateinit var binding: ActivityHistoryBinding
    lateinit var adapter: HistoryAdapter
    override fun getContentView(): View {
        val v = layoutInflater.inflate(R.layout.activity_history, null, false)
        // id always holds the view currently being looked up, so a failed lookup names the first
        // missing view. For example, with ivBack present and llNoMsg absent, the exception names
        // R.id.llNoMsg.
        var id = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<ImageView>(v, R.id.ivBack)
        if (ivBack != null) {
            id = R.id.llNoMsg
            val llNoMsg = ViewBindings.findChildViewById<LinearLayout>(v, R.id.llNoMsg)
            if (llNoMsg != null) {
                id = R.id.recyclerview
                val recyclerview = ViewBindings.findChildViewById<RecyclerView>(v, R.id.recyclerview)
                if (recyclerview != null) {
                    binding = ActivityHistoryBinding(
                        v as LinearLayout,
                        ivBack,
                        llNoMsg,
                        recyclerview
                    )
                    return v
                }
            }
        }
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initExtras() {
        binding.ivBack.setOnClickListener(DialogActionClickListener(this, 1))
    }


    override fun initListeners() {
        AnalyticsTracker.logEvent("history_list_show", null)
        binding.recyclerview.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = HistoryAdapter()
        binding.recyclerview.adapter = adapter
        adapter.setData(HistoryRepository.getAllHistories())
    }

    inner class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each element is one group of History records, and only index 0 of a group is displayed.
         */
        lateinit var data: List<List<History>>
        override fun getItemCount(): Int {
            // Until setData runs, the lateinit list is unset, so the count is 0 and
            // onBindViewHolder is never called.
            return if (::data.isInitialized) {
                data.size
            } else {
                0
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val v = layoutInflater.inflate(R.layout.item_history, parent, false)
            // Uses the same first-missing-view tracking as getContentView, here across five views.
            var id = R.id.ivImg
            val ivImg = ViewBindings.findChildViewById<ImageView>(v, R.id.ivImg)
            if (ivImg != null) {
                id = R.id.llContent
                val llContent = ViewBindings.findChildViewById<LinearLayout>(v, R.id.llContent)
                if (llContent != null) {
                    id = R.id.rlDelete
                    val rlDelete = ViewBindings.findChildViewById<RelativeLayout>(v, R.id.rlDelete)
                    if (rlDelete != null) {
                        id = R.id.tvContent
                        val tvContent = ViewBindings.findChildViewById<TextView>(v, R.id.tvContent)
                        if (tvContent != null) {
                            id = R.id.tvType
                            val tvType = ViewBindings.findChildViewById<TextView>(v, R.id.tvType)
                            if (tvType != null) {
                                val root = v as RelativeLayout
                                val binding = ItemHistoryBinding(
                                    root,
                                    ivImg,
                                    llContent,
                                    rlDelete,
                                    tvContent,
                                    tvType
                                )
                                return HistoryViewHolder(binding, root)
                            }
                        }
                    }
                }
            }
            val message = "Missing required view with ID: " + v.resources.getResourceName(id)
            throw NullPointerException(message)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = (holder as HistoryViewHolder).binding
            // Each group must hold at least one record, or [0] throws IndexOutOfBoundsException.
            val d = data[position][0]
            val content = d.msg
            val imgUrl = d.imgUrl
            val session = d.session
            val type = d.type
            binding.tvType.text = type
            // Both views are hidden first because holders are recycled; otherwise a row with no
            // text or image would still show the previous row's.
            binding.tvContent.visibility = View.GONE
            binding.ivImg.visibility = View.GONE
            // msg and imgUrl must be non-null because !! throws on null; an empty string leaves
            // its view hidden.
            if (content!!.isNotEmpty()) {
                binding.tvContent.visibility = View.VISIBLE
                binding.tvContent.text = content
            }
            if (imgUrl!!.isNotEmpty()) {
                binding.ivImg.visibility = View.VISIBLE
                // The target writes into this holder's image view once the bitmap arrives, after
                // BitmapUtils.process. The holder keeps one target, so a new load cancels the
                // load of the entry it showed before.
                val target = holder.target ?: BitmapTarget(holder).also { holder.target = it }
                val request = com.bumptech.glide.Glide.with(this@HistoryActivity)
                    .asBitmap()
                    .load(imgUrl)
                request.into(target)
            }
            // Listeners are replaced on every bind, so a recycled holder acts on its current row's
            // session and not the one it showed before.
            binding.llContent.setOnClickListener(
                HistoryItemClickListener(
                    type,
                    session,
                    this@HistoryActivity
                )
            )
            binding.rlDelete.setOnClickListener(
                MultiClickListener(
                    0,
                    session,
                    this@HistoryActivity
                )
            )
        }

        /**
         * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds; an
         * empty list shows llNoMsg instead of rows.
         */
        fun setData(data: ArrayList<List<History>>) {
            this.data = data
            if (this.data.isEmpty()) {
                binding.llNoMsg.visibility = View.VISIBLE
            } else {
                binding.llNoMsg.visibility = View.GONE
            }
            notifyDataSetChanged()
        }

        inner class BitmapTarget(val holder: HistoryViewHolder) : ResourceTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap) {
                // Runs once Glide delivers the bitmap; the row shows the result of
                // BitmapUtils.process, not the raw bitmap.
                val processedBitmap = BitmapUtils.process(bitmap)
                holder.binding.ivImg.setImageBitmap(processedBitmap)
            }
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can reach the row's views without looking them up
     * again.
     */
    class HistoryViewHolder(val binding: ItemHistoryBinding, root: RelativeLayout) :
        RecyclerView.ViewHolder(root) {
        var target: HistoryAdapter.BitmapTarget? = null
    }
}
