// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package b9

interface FileInfo {
    class FileInfoBuilder {
        var name: String? = null
        var uuid: String? = null
        var baseAddress: Long = 0
        var size: Long = 0

        external fun build(): FileInfo
    }
}
