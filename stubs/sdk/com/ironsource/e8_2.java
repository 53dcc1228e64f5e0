// Declaration-only stand-in for an obfuscated IronSource SDK listener interface (SDK not available
// here), implemented by an app listener.
package com.ironsource;

public interface e8_2 {
    void a(a8_2 type);
}
