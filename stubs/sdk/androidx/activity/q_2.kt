// The name the views' binding code uses for a child-view lookup; hands on to AndroidX ViewBinding's
// ViewBindings.findChildViewById.
package androidx.activity

import android.view.View
import androidx.viewbinding.ViewBindings

object q_2 {
    @JvmStatic
    fun m(view: View, id: Int): View? = ViewBindings.findChildViewById<View>(view, id)
}
