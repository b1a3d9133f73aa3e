/*
 * Dismisses the progress dialog held in the fragment's loader field, the one
 * ShowProgressDialogTask creates and shows.
 */
package app.ui.actions;

import android.app.Dialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogTask implements Runnable {
    public final BaseBindingFragment fragment;

    public DismissDialogTask(BaseBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseBindingFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Dialog loader = fragment.loader;
        // Throws if no loader was ever created, so this must run after a ShowProgressDialogTask on
        // the same fragment.
        Intrinsics.checkNotNull(loader);
        loader.dismiss();
    }

}
