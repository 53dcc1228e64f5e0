// Stand-in for the Vungle (Liftoff) SDK's VungleError (SDK not available here): an error code and
// a message.
package com.vungle.ads;

public class VungleError extends Exception {
    public static final int INVALID_PLACEMENT_ID = 201;

    private final int code;

    public VungleError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
