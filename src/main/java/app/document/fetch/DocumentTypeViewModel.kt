/*
 * Keeps the fixed list of document categories for a home screen as LiveData and starts the
 * background work tied to it. Each category gets a localized name, an ETypeDocument, an icon and a
 * totalFile of -1 when the view model is constructed. fetchTotalFile counts the files of one type
 * on the inherited ioDispatcher. initData hands this view model to HomeInitDataCoroutine on
 * Dispatchers.IO. GlobalApp.context must already be set before construction, because the field
 * initializer reads strings from it.
 */
package app.document.fetch

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.actions.DocumentViewModel
import com.melvarel.all.document.base.GlobalApp
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.TypeDocument
import com.melvarel.ms.office.document.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentTypeViewModel : DocumentViewModel() {

    /**
     * Nine entries in a fixed order, starting with ALL and ending with QR_CODE. The names are
     * resolved once at construction, so a later locale change does not rename them.
     */
    private val _documentTypes = MutableLiveData<List<TypeDocument>>(
        arrayListOf(
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_all_file),
                type = ETypeDocument.ALL,
                icon = R.drawable.ic_all_file,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_word),
                type = ETypeDocument.WORD,
                icon = R.drawable.ic_word,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_pdf),
                type = ETypeDocument.PDF,
                icon = R.drawable.ic_pdf,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_excel),
                type = ETypeDocument.EXCEL,
                icon = R.drawable.ic_excel,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_power_point),
                type = ETypeDocument.POWER_POINT,
                icon = R.drawable.ic_power_point,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_text_file),
                type = ETypeDocument.TXT,
                icon = R.drawable.ic_text,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_screen_shot),
                type = ETypeDocument.SCREEN_SHOOT,
                icon = R.drawable.ic_screen_shot,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_recent_download),
                type = ETypeDocument.DOWNLOAD,
                icon = R.drawable.ic_recent_download,
                totalFile = -1
            ),
            TypeDocument(
                name = GlobalApp.context.getString(R.string.txt_qr_code),
                type = ETypeDocument.QR_CODE,
                icon = R.drawable.ic_qr_code,
                totalFile = -1
            )
        )
    )
    /**
     * The getter returns the same mutable instance, so any holder of the view model can post a new
     * list into it.
     */
    val documentTypes: MutableLiveData<List<TypeDocument>>
        get() = _documentTypes

    /**
     * Suspends the caller, runs TotalFileCountCoroutine's invoke on ioDispatcher, and returns
     * whatever that call yields.
     */
    suspend fun fetchTotalFile(typeDocument: ETypeDocument) =
        withContext(ioDispatcher) { TotalFileCountCoroutine(typeDocument)() }

    fun initData() {
        val context = GlobalApp.context
        Log.i("haudau", "initData main: ")
        // The context is read on the calling thread before launch. The job belongs to
        // viewModelScope, so clearing the view model cancels it.
        viewModelScope.launch(Dispatchers.IO) { HomeInitDataCoroutine(this@DocumentTypeViewModel, context)() }
    }
}
