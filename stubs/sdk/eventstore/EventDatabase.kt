// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package eventstore

interface EventDatabase {
    interface DataParserListener {
        fun apply(value: Any?): Any?
    }

    class ParsedEntry(val key: String?, val value: String?)
}
