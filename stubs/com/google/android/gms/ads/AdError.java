/*
 * Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: only the members that the
 * app calls. A load with an ad unit id reports an empty ad at once (an empty id fails, as the real
 * SDK refuses one); show() reports the ad shown, then dismissed; banner and native views stay empty.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
