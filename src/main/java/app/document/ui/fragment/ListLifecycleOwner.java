/*
 * Lifecycle owner that returns the all-documents fragment's lifecycle, so observers registered
 * with it follow that fragment.
 */
package app.document.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class ListLifecycleOwner implements LifecycleOwner {
  public final AllDocumentFragment fragment;

  @Override
  public final Lifecycle getLifecycle() {
    Fragment allDocumentFragment = this.fragment;
    // Throws when the stored fragment is null rather than returning a null lifecycle.
    Intrinsics.checkNotNullParameter(allDocumentFragment, "this$0");
    return allDocumentFragment.getLifecycle();
  }

  public ListLifecycleOwner(AllDocumentFragment allDocumentFragment) {
    this.fragment = allDocumentFragment;
  }
}
