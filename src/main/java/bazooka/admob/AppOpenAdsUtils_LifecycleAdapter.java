/*
 * Passes lifecycle events to AppOpenAdsUtils. Only the ON_START event calls onStart. When a
 * MethodCallsLogger is supplied, the call happens only if the logger approves it.
 */
package bazooka.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdsUtils_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenAdsUtils adsUtils;

    public AppOpenAdsUtils_LifecycleAdapter(AppOpenAdsUtils receiver) {
        this.adsUtils = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The ON_ANY pass does nothing, because AppOpenAdsUtils has no ON_ANY handler.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                adsUtils.onStart();
            }
        }
    }
}
