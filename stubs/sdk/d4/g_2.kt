// A Glide target that only needs the loaded resource (b); hands on to Glide's CustomTarget through
// targets.ResourceTarget.
package d4

abstract class g_2<T : Any> : targets.ResourceTarget<T>() {
    abstract fun b(resource: T)

    override fun onResourceReady(resource: T) = b(resource)
}
