/*
 * Shows a modal progress dialog for a fragment, creating it on first use and keeping it in the
 * fragment's loader field so that DismissDialogTask can close the same instance.
 */
package app.ui.actions;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.dialog.ProgressDialog;
import kotlin.jvm.internal.Intrinsics;

public final class ShowProgressDialogTask implements Runnable {
    public final BaseBindingFragment fragment;

    public ShowProgressDialogTask(BaseBindingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseBindingFragment fragment = this.fragment;

        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Created lazily from the host activity; requireActivity throws if the fragment is
        // detached.
        if (fragment.loader == null) {
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            fragment.loader = new ProgressDialog(activity);
        }
        Dialog loader = fragment.loader;
        Intrinsics.checkNotNull(loader);
        // Skipping a dialog that is already showing makes repeated runs harmless instead of
        // calling show twice.
        if (!loader.isShowing()) {
            Dialog loader1 = fragment.loader;
            Intrinsics.checkNotNull(loader1);
            loader1.show();
            Dialog loader2 = fragment.loader;
            Intrinsics.checkNotNull(loader2);
            // Turns off cancelling by a tap outside the dialog, so it stays up until it is
            // dismissed in code.
            loader2.setCanceledOnTouchOutside(false);
        }
    }

}
