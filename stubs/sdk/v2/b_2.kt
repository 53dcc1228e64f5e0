// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package v2

class b_2(val name: String, val ordinal: Int)
