/*
 * Observer that pushes a new list of type documents into the home fragment's adapter and redraws
 * it.
 */
package app.document.home;

import androidx.lifecycle.Observer;

import app.document.ui.list.TypeDocumentAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DocumentsObserver implements Observer {
  public final HomeFragment fragment;

  @Override
  public final void onChanged(Object obj) {
    HomeFragment homeFragment = this.fragment;
    List list = (List) obj;
    int defaultFilter = HomeFragment.DEFAULT_FILTER;
    Intrinsics.checkNotNullParameter(homeFragment, "this$0");
    // An empty list is ignored, so the adapter keeps its previous items rather than being cleared.
    if (list.size() > 0) {
      TypeDocumentAdapter typeDocumentAdapter = homeFragment.adapter;
      // If the fragment has not created its adapter yet, the update is dropped.
      if (typeDocumentAdapter != null) {
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Intrinsics.checkNotNullParameter(list, "newDocuments");
        typeDocumentAdapter.setTypeDocuments(list);
        typeDocumentAdapter.notifyDataSetChanged();
      }
    }
  }

  public DocumentsObserver(HomeFragment homeFragment) {
    this.fragment = homeFragment;
  }
}
