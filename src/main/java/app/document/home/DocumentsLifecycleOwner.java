/*
 * Lifecycle owner that returns the home fragment's own lifecycle, so anything observing through it
 * starts and stops with that fragment.
 */
package app.document.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentsLifecycleOwner implements LifecycleOwner {
  public final HomeFragment fragment;

  @Override
  public final Lifecycle getLifecycle() {
    Fragment homeFragment = this.fragment;
    int defaultFilter = HomeFragment.DEFAULT_FILTER;
    // Throws if the stored fragment is null.
    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
    return homeFragment.getLifecycle();
  }

  public DocumentsLifecycleOwner(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }
}
