package app.document.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import i.l.b.j_2;

/**
 * Lends HomeFragment's Lifecycle to observers bound through this owner, so their observation ends
 * with that lifecycle.
 */
public final class DocumentsLifecycleOwner implements LifecycleOwner {
  public final HomeFragment fragment;

  @Override
  public final Lifecycle getLifecycle() {
    Fragment homeFragment = this.fragment;
    int defaultFilter = HomeFragment.DEFAULT_FILTER;
    j_2.d(homeFragment, "this$0");
    return homeFragment.getLifecycle();
  }

  public DocumentsLifecycleOwner(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }
}
