/*
 * Deferred action that loads a native ad into a list row's container through AdManager, reporting
 * visibility through the given DialogCallback.
 */
package app.document.ui.list;

import android.app.Activity;
import android.widget.LinearLayout;

import app.ads.AdManager;
import app.ads2.AdViewUtils;
import app.data.store.DialogCallback;

import ui.ActionRunner;

public final class NativeAdLoadTask implements ActionRunner.Action {
    public final DocumentAdapter adapter;
    public final LinearLayout container;
    public final String keyNative;
    public final DialogCallback callback;

    public NativeAdLoadTask(DocumentAdapter documentAdapter, LinearLayout linearLayout, String str, DialogCallback dialogCallback) {
        this.adapter = documentAdapter;
        this.container = linearLayout;
        this.keyNative = str;
        this.callback = dialogCallback;
    }

    @Override // ui.ActionRunner.Action
    public final void run() {
        DocumentAdapter documentAdapter = this.adapter;
        LinearLayout view = this.container;
        String keyNative = this.keyNative;
        DialogCallback callback = this.callback;
        AdManager adManager = AdManager.getInstance();
        Activity activity = documentAdapter.activity;
        // Each run inflates a new AdMob view and a new Facebook view from the adapter's activity
        // for AdManager to fill. The callback is wrapped in an AdsVisibilityListener, and
        // keyNative is passed through unchanged.
        adManager.loadNativeAd(activity, view, AdViewUtils.inflateAdmobView(activity), AdViewUtils.inflateFacebookView(documentAdapter.activity), 2, new AdsVisibilityListener(callback), keyNative);
    }
}
