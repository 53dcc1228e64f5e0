package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import f2.y;
import f2.z_2;

import java.util.Set;

/**
 * Thin instance wrappers around static calls, so callers can hold an object instead of calling
 * e2.h_2 directly.
 */
public class i_2 {
    public void a(WebView webView, String str, Set<String> set, e2.h_2.b_2 listener) {
        e2.h_2.a(webView, str, set, listener);
    }

    public void a(WebView webView, String str) {
        // reading the field makes sure e2.h_2 is initialized
        int ignored = e2.h_2.a;
        // Throws instead of quietly doing nothing when the check fails, so callers must be ready
        // for UnsupportedOperationException.
        if (!y.e.c()) {
            throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
        } else {
            z_2.b_2.a.createWebView(webView).removeWebMessageListener(str);
        }
    }
}
