/*
 * Observer of the document fragment's loading flag. While loading, it only refreshes the UI. Once
 * loading ends, it shows or hides the empty view based on the view model's current document list,
 * then posts a UI update.
 */
package app.document.ui.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ui.databinding.DocumentListBinding;

import com.melvarel.all.document.models.Document;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LoadingObserver implements Observer {
  public final DocumentFragment fragment;

  @Override
  public final void onChanged(Object obj) {
    DocumentFragment documentFragment = this.fragment;
    Boolean isLoadingData = (Boolean) obj;
    Intrinsics.checkNotNullParameter(documentFragment, "this$0");
    // A null flag fails this check instead of being treated as false.
    Intrinsics.checkNotNullExpressionValue(isLoadingData, "isLoadingData");
    if (isLoadingData.booleanValue()) {
      documentFragment.refreshUi();
      return;
    }
    // The list is read from the view model, not passed in, and must already be non-null when
    // loading turns false, or the next check throws.
    List<Document> list = documentFragment.getViewModel().getDocuments().getValue();
    Intrinsics.checkNotNull(list);
    if (!list.isEmpty()) {
      View view = ((DocumentListBinding) documentFragment.getBinding()).emptyView;
      Intrinsics.checkNotNullExpressionValue(view, "binding.layoutEmpty");
      documentFragment.hideView(view);
    } else {
      View emptyView = ((DocumentListBinding) documentFragment.getBinding()).emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "binding.layoutEmpty");
      documentFragment.showView(emptyView);
    }
    // Runs whether the list is empty or not, but never while loading, since that path returns
    // early.
    documentFragment.postUiUpdate();
  }

  public LoadingObserver(DocumentFragment documentFragment) {
    this.fragment = documentFragment;
  }
}
