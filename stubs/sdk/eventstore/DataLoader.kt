// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package eventstore

interface DataLoader {
    fun load(): Any?
}
