package app.document.fetch

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.models.ETypeDocument
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the document list for the screen and exposes it with a loading flag for observers.
 */
class DocumentViewModel : app.ui.actions.BaseViewModel() {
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
            val list = withContext(ioContext){
                DocumentListCoroutine(this@DocumentViewModel)()
            }
            _documents.value = list
            _loading.value = false
        }
    }

}
