// Stand-in for the AdMob SDK: the error every load of this stand-in answers with, "no fill" (code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError() {
        super(NO_FILL, "No fill.");
    }
}
