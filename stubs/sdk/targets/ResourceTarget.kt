// The name the screens use for a Glide target that only needs the loaded resource; hands on to
// Glide's CustomTarget.
package targets

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

abstract class ResourceTarget<T : Any> : CustomTarget<T>() {
    abstract fun onResourceReady(resource: T)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = onResourceReady(resource)

    override fun onLoadCleared(placeholder: Drawable?) {}
}
