// Stand-in for the AdMob SDK: an error with a code, a message and a domain.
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

    public String getDomain() {
        return "com.google.android.gms.ads";
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + getDomain() + " }";
    }
}
