package search.ui

import androidx.lifecycle.Observer
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.ViewDocument

/**
 * Refills the search list with the latest results, copied field by field into ViewDocuments.
 */
class DocumentsObserver(private val fragment: SearchFragment) : Observer<List<Document>> {
    override fun onChanged(value: List<Document>) {
        // New ViewDocuments on every change, so the adapter never holds a Document object itself.
        val viewDocuments = value.map {
            ViewDocument(it.filePath, it.name, it.type, it.icon, it.dateTime, it.timeOpen, it.sizeFile, it.isFavorite)
        }
        // clear and addAll replace the whole list; an empty result empties it. The full refresh is
        // needed because no positions are tracked.
        fragment.adapter.documents.clear()
        fragment.adapter.documents.addAll(viewDocuments)
        fragment.adapter.notifyDataSetChanged()
    }
}
