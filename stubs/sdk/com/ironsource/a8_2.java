// Declaration-only stand-in for an obfuscated IronSource SDK class (SDK not available here), the
// argument type of e8_2.a.
package com.ironsource;

public class a8_2 {
}
