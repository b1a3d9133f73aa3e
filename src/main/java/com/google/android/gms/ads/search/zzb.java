package com.google.android.gms.ads.search;

import android.os.Bundle;

import ads.sdk.internal.client.request.extras.AdMediationExtras;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public final class zzb {
    public final AdMediationExtras a;
    public String b;

    public zzb() {
        this.a = new AdMediationExtras();
    }

    /**
     * Every setter returns this so calls can be chained.
     */
    public final zzb zze(Class<? extends CustomEvent> clazz, Bundle extras) {
        this.a.addCustomEventExtrasBundle(clazz, extras);
        return this;
    }

    public final zzb zzd(Class<? extends MediationAdapter> adapterClass, Bundle extras) {
        // Keyed by the adapter's class name, so a second call for the same class replaces the
        // earlier bundle.
        this.a.networkExtrasBundle.putBundle(adapterClass.getName(), extras);
        return this;
    }

    public final zzb zzc(NetworkExtras networkExtras) {
        this.a.addNetworkExtras(networkExtras);
        return this;
    }

    public final zzb zzf(String query) {
        this.b = query;
        return this;
    }
}
