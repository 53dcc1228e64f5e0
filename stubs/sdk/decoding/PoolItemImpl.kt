// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package decoding

import pool.PoolItem

interface PoolItemImpl : PoolItem {
    var flags: Int
    var payload: Any?
}
