// Declaration-only stand-in for an obfuscated library internal: only the members the app's files name.
package webbridge

import android.net.Uri
import android.webkit.WebView

interface WebBridge {
    interface BridgeListener {
        fun onPostMessage(view: WebView, message: BridgeMessage, sourceOrigin: Uri, isMainFrame: Boolean, replyCallback: BridgeCallback)
    }
}
