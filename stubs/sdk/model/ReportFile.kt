// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package model

class ReportFile(val filename: String?, val contents: ByteArray?)
