package app.fileio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import stream.FileInputSource
import stream.FileOutputSink

/**
 * Shared interface for the file calls listed below; DEFAULT is the ready-made implementation.
 */
interface FileOperations {
    fun exists(file: File): Boolean
    fun size(file: File): Long
    fun ensureDirectory(file: File)
    @Throws(FileNotFoundException::class)
    fun openRead(file: File): FileInputSource
    @Throws(FileNotFoundException::class)
    fun openAppend(file: File): FileOutputSink
    @Throws(FileNotFoundException::class)
    fun openWrite(file: File): FileOutputSink
    fun moveTo(source: File, target: File)
    @Throws(IOException::class)
    fun delete(file: File)

    companion object {
        // @JvmField lets Java callers read DEFAULT as a static field, with no getter call.
        @JvmField
        val DEFAULT: FileOperations = DefaultFileOperations()
    }
}
