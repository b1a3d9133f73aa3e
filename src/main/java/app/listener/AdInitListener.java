/*
 * Shared, stateless callback for the end of ads SDK initialisation. The single INSTANCE can be
 * passed anywhere, since onInitializationComplete ignores the status.
 */
package app.listener;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Nothing to do once the ads SDK is initialised.
    }
}
