// Declaration-only stand-in for the Unity Ads SDK's web-view bridge (SDK not available here),
// named by an app listener branch that only serves the SDK; the call does nothing. The
// message and callback are taken as plain objects, whatever bridge types the caller has.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView view, Object message, Uri sourceOrigin, boolean isMainFrame,
                                 Object replyCallback) {
    }
}
