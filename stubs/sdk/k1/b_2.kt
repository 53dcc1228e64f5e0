// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package k1

class b_2(val completer: r.b_2<*>, val deferred: ee.j0_2<*>)
