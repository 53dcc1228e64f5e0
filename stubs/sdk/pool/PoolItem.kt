// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package pool

interface PoolItem {
    interface PoolListener {
        fun onPoolItem(item: PoolItem)
    }
}
