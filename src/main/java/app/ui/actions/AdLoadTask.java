/*
 * Loads a native ad into a given container for a fragment, unless ads have been turned off, as an
 * action that ActionRunner can run later. The constructor only stores the fragment, container, ad
 * key and callback. All the work happens in run, which passes AdManager one view from
 * inflateAdmobView and one from inflateFacebookView, and wraps the callback in a
 * CallbackForwarder.
 */
package app.ui.actions;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.ads.facebook.AppUtils;
import app.ads2.AdViewUtils;
import app.data.store.DialogCallback;
import kotlin.jvm.internal.Intrinsics;
import ui.ActionRunner;

final public class AdLoadTask implements ActionRunner.Action {
    public final BaseBindingFragment fragment;
    public final LinearLayout container;
    public final String nativeKey;
    public final DialogCallback listener;

    public AdLoadTask(BaseBindingFragment fragment, LinearLayout container, String nativeKey, DialogCallback listener) {
        this.fragment = fragment;
        this.container = container;
        this.nativeKey = nativeKey;
        this.listener = listener;
    }


    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        LinearLayout container = this.container;
        String nativeKey = this.nativeKey;
        DialogCallback listener = this.listener;

        // Fragment, container and key must be non-null or these checks throw; the listener is
        // passed on unchecked and may be null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(container, "$view");
        Intrinsics.checkNotNullParameter(nativeKey, "$mKeyNative");
        // REMOVE_ADS defaults to false when unset, so ads load until it is stored as true; a null
        // context means the fragment is detached, where requireActivity below would throw.
        if (!AppUtils.getBoolean("REMOVE_ADS", false) && fragment.getContext() != null) {
            AdManager.getInstance().loadNativeAd(fragment.requireActivity(), container, AdViewUtils.inflateAdmobView(fragment.requireActivity()), AdViewUtils.inflateFacebookView(fragment.requireActivity()), 2, new CallbackForwarder(listener), nativeKey);
        }
    }


}
