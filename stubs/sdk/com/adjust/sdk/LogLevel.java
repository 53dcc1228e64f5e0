// Stand-in for the Adjust SDK's LogLevel (SDK not available here; v4 spelling SUPRESS).
package com.adjust.sdk;

public enum LogLevel {
    SUPRESS
}
