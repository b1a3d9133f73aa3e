/*
 * Click handler that restarts the home fragment's document scan. It cancels any job stored on the
 * fragment, then launches scanData on the main dispatcher and stores the new job back, so each
 * click cancels the previous scan's job before starting another.
 */
package app.document.home;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class DocumentsClickListener implements View.OnClickListener {
  public final HomeFragment fragment;

  @Override
  public final void onClick(View view) {
    HomeFragment homeFragment = this.fragment;
    int defaultFilter = HomeFragment.DEFAULT_FILTER;
    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
    // Cancel the running scan before starting a new one
    Job currentJob = homeFragment.getJob();
    if (currentJob != null) {
      currentJob.cancel((CancellationException) null);
    }
    // The lifecycle scope ties the launched scan to the fragment, so the scan is cancelled when
    // the fragment's lifecycle is destroyed.
    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(homeFragment);
    homeFragment.setJob(BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
        (coroutineScope, continuation) -> ScanDataSuspendKt.scanData(homeFragment, continuation)));
  }

  public DocumentsClickListener(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }
}
