/*
 * Tracks one selected Document together with its favorite and saved flags, and writes favorite
 * rows through the inherited documentDao. The selection must be set before toggleFavorite, which
 * dereferences it unconditionally. refreshDocument, toggleFavorite and removeDocument set LiveData
 * through value, so they must be called on the main thread. Their DAO calls also run on that
 * calling thread.
 */
package app.document.fetch

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.ui.actions.DocumentViewModel
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.DocumentFavorite

class FavoriteViewModel : DocumentViewModel() {

    private val _selectedDocument = MutableLiveData<Document?>()
    val selectedDocument: MutableLiveData<Document?>
        get() = _selectedDocument

    private val _isFavorite = MutableLiveData(false)
    val isFavorite: MutableLiveData<Boolean>
        get() = _isFavorite

    private val _isSaved = MutableLiveData(false)
    val isSaved: MutableLiveData<Boolean>
        get() = _isSaved

    // Drops the favorite entry when the selected document's uri no longer resolves
    fun refreshDocument() {
        if (_selectedDocument.value != null) {
            val context = GlobalApp.context
            // filePath is treated as a content URI. A null cursor and a cursor with zero rows both
            // count as the document being gone.
            val uri = Uri.parse(_selectedDocument.value!!.filePath)
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            var isExists = false
            if (cursor != null && cursor.count > 0) {
                isExists = true
            }
            cursor?.close()
            if (isExists.not()) {
                documentDao.deleteFavorite(DocumentFavorite(_selectedDocument.value!!.filePath))
                // Within this class, isSaved is set to true only on this path.
                _isSaved.value = true
            }
        }
    }

    fun toggleFavorite() {
        // Throws NullPointerException when nothing is selected.
        val document = _selectedDocument.value!!
        if (document.isFavorite) {
            documentDao.deleteFavorite(DocumentFavorite(filePath = document.filePath))
            // The flag is changed on the shared Document instance itself, so other holders of that
            // object see the new state without querying again.
            document.isFavorite = false
            _isFavorite.value = false
        } else {
            // A null document name is stored as an empty string in the favorite row.
            documentDao.insertFavorite(
                DocumentFavorite(
                    filePath = document.filePath,
                    name = document.name ?: "",
                    type = document.type,
                    icon = document.icon,
                    dateTime = document.dateTime
                )
            )
            document.isFavorite = true
            _isFavorite.value = true
        }
    }

    /**
     * Does nothing when there is no selection. The selection and the flags are left unchanged
     * afterwards.
     */
    fun removeDocument() {
        val document = _selectedDocument.value
        // Removes the selection's favorite row and passes the document to deleteDocument.
        if (document != null) {
            documentDao.deleteFavorite(
                DocumentFavorite(
                    filePath = document.filePath,
                    name = document.name ?: "",
                    type = document.type,
                    icon = document.icon,
                    dateTime = document.dateTime
                )
            )
            documentDao.deleteDocument(document)
        }
    }
}
