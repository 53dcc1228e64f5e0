// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package j5

interface Playback {
    interface Listener {
        fun onError(error: PlaybackError)
    }
}
