package app.callback

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of an image in the chat list; imageView is the view the loaded bitmap goes into.
 */
class ImageViewHolder(itemView: View, val imageView: View = itemView) :
    RecyclerView.ViewHolder(itemView)
