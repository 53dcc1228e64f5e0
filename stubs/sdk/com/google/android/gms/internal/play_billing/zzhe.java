// Declaration-only stand-in for an obfuscated Play Billing library class (not available here),
// named by an app callback branch that only serves the library; zzc() returns null.
package com.google.android.gms.internal.play_billing;

public class zzhe {
    public Object zzc() {
        return null;
    }
}
