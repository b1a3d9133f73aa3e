/*
 * Lifecycle owner that returns the document fragment's own lifecycle, letting callers observe data
 * scoped to that fragment.
 */
package app.document.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ListFragmentLifecycleOwner implements LifecycleOwner {
  public final DocumentFragment fragment;

  @Override
  public final Lifecycle getLifecycle() {
    Fragment documentFragment = this.fragment;
    // Throws if the stored fragment is null, before the lifecycle is read.
    Intrinsics.checkNotNullParameter(documentFragment, "this$0");
    return documentFragment.getLifecycle();
  }

  public ListFragmentLifecycleOwner(DocumentFragment documentFragment) {
    this.fragment = documentFragment;
  }
}
