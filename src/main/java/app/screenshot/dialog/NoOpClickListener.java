/*
 * Stateless dialog click handler that ignores every click; the single INSTANCE can be shared
 * wherever a button needs no action.
 */
package app.screenshot.dialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
