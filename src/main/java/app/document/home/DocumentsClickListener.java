package app.document.home;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import i.l.b.j_2;

import j.a.d1;
import j.a.d2.l_2;
import j.a.l0;

/**
 * Each click restarts the document scan on the fragment's lifecycle scope instead of running a
 * second one alongside it.
 */
public final class DocumentsClickListener implements View.OnClickListener {
  public final HomeFragment fragment;

  @Override
  public final void onClick(View view) {
    HomeFragment homeFragment = this.fragment;
    int defaultFilter = HomeFragment.DEFAULT_FILTER;
    j_2.d(homeFragment, "this$0");
    // Cancel the running scan before starting a new one
    d1 currentJob = homeFragment.job;
    if (currentJob != null) {
      b.h.a.i_2.i(currentJob, null, 1, null);
    }
    LifecycleCoroutineScope scope = LifecycleOwnerKt.a(homeFragment);
    l0 dispatchers = l0.a;
    // The new job is stored so that the next click can cancel it first.
    homeFragment.job = b.h.a.i_2.O(scope, l_2.c, null, new ScanDataSuspend(homeFragment, null), 2, null);
  }

  public DocumentsClickListener(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }
}
