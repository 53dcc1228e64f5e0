// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package d3

object q_2 {
    external fun d(reader: e3.b_2): Float
}
