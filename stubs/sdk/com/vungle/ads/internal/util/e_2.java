// Declaration-only stand-in for an obfuscated Vungle (Liftoff) SDK class (SDK not available here):
// a factory of ObjectInputStreams and the provider interface the app's code implements.
package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class e_2 {
    public static ObjectInputStream a(InputStream in) throws IOException {
        return new ObjectInputStream(in);
    }

    public interface a_2 {
        ObjectInputStream provideObjectInputStream(InputStream in) throws IOException;
    }
}
