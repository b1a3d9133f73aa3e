// Stand-in for the AdMob SDK: which adapter served an ad.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getMediationAdapterClassName();
}
