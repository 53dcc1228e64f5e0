// Declaration-only stand-in for an obfuscated IronSource SDK class (SDK not available here), named
// by an app listener branch that only serves the SDK; the call does nothing.
package com.ironsource.sdk.controller;

import com.ironsource.a8_2;

public class v_2 {
    public static void b(v_2 target, a8_2 type) {}
}
