// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package pool

interface PoolHolder {
    val lock: Any
    val availableItems: Array<PoolItem?>
    var availableCount: Int
    val queue: Collection<Any?>
}
