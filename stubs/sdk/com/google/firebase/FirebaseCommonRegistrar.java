// Declaration-only stand-in for Firebase's FirebaseCommonRegistrar (Firebase is not available
// here), under the obfuscated member name the app's code calls; a(name) returns the name.
package com.google.firebase;

public class FirebaseCommonRegistrar {
    public static String a(String name) {
        return name;
    }
}
