/*
 * Observer that maps each Document in an emitted list to a ViewDocument carrying the same eight
 * fields, in the same order. It then replaces the document fragment's adapter contents with the
 * result and redraws.
 */
package app.document.ui.fragment;

import androidx.lifecycle.Observer;

import app.document.ui.list.DocumentAdapter;

import com.melvarel.all.document.models.Document;
import com.melvarel.all.document.models.ViewDocument;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ListDocumentsObserver implements Observer {
  public final DocumentFragment fragment;

  @Override
  public final void onChanged(Object obj) {
    List list = (List) obj;
    DocumentFragment documentFragment = this.fragment;
    Intrinsics.checkNotNullParameter(documentFragment, "this$0");
    DocumentAdapter documentAdapter = documentFragment.documentAdapter;
    // With no adapter yet, the emission is dropped and the list is not kept for later.
    if (documentAdapter != null) {
      Intrinsics.checkNotNullExpressionValue(list, "it");
      // Sized to the incoming list, since exactly one view item is produced per document.
      ArrayList<ViewDocument> viewDocuments = new ArrayList<>(list.size());
      for (Document document : (Iterable<Document>) list) {
        viewDocuments.add(new ViewDocument(document.getFilePath(), document.getName(), document.getType(),
            document.getIcon(), document.getDateTime(), document.getTimeOpen(), document.getSizeFile(),
            document.isFavorite()));
      }
      Intrinsics.checkNotNullParameter(viewDocuments, "newDocuments");
      // Clearing and then adding replaces the items in place, so an empty list does empty the
      // adapter, unlike the home observer.
      documentAdapter.documents.clear();
      documentAdapter.documents.addAll(viewDocuments);
      documentAdapter.notifyDataSetChanged();
    }
  }

  public ListDocumentsObserver(DocumentFragment documentFragment) {
    this.fragment = documentFragment;
  }
}
