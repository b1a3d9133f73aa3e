package app.document.fetch

import android.util.Log
import app.data.store.DocumentDao
import androidx.lifecycle.MutableLiveData
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.ETypeDocument
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the document list for the screen and exposes it with a loading flag for observers.
 */
class DocumentViewModel : app.ui.actions.DocumentViewModel() {
    // Live data for documents
    private val _documents = MutableLiveData<List<Document>>(emptyList())
    val documents: MutableLiveData<List<Document>>
        get() {
            return _documents
        }

    // Live data for loading state
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: MutableLiveData<Boolean>
        get() {
            return _loading
        }

    var documentType: ETypeDocument?  = null

    fun initData(){
        Log.i("haudau", "initData: document ")
        uiScope.launch {
            // Set on the main thread before the background load starts and cleared only after the
            // new list is published, so observers never see loading end before the data.
            _loading.value = true
            // The list is loaded off the main thread, then published here
            val list = withContext(ioDispatcher){
                DocumentListCoroutine(this@DocumentViewModel)()
            }
            _documents.value = list
            _loading.value = false
        }
    }

    // the names fetchTotalFile and the list screen use
    val type: ETypeDocument?
        get() = documentType

    val repository: DocumentDao
        get() = documentDao

    fun deleteDocument(document: Document) {
        documentDao.deleteDocument(document)
    }

    /**
     * Stamps the open time and stores the document as the newest recent entry (insert replaces a
     * row with the same path).
     */
    fun updateHistory(document: Document) {
        document.timeOpen = System.currentTimeMillis()
        documentDao.insertDocument(document)
    }
}

/**
 * Loads the list of the view model's type off the main thread.
 */
class DocumentListCoroutine(private val viewModel: DocumentViewModel) {
    suspend operator fun invoke(): List<Document> = viewModel.fetchTotalFile()
}
