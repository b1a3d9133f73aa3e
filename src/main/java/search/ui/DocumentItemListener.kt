/*
 * Handles the search list's item actions for SearchFragment, looking up the document by position
 * in the view model's documents LiveData. A click toggles the favorite in the DAO and republishes
 * the list, the view action shares the file, and a long click opens a reader and records when the
 * document was opened. Each handler assumes documents has a value and that position is in range.
 */
package search.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.ads2.hideKeyboard
import app.data.store.ItemActionListener
import com.melvarel.all.document.models.DocumentFavorite
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.ui.activities.document.DocumentReaderActivity
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity
import file.util.UriPaths
import ui.ShareHelper
import java.io.File

class DocumentItemListener(val fragment: SearchFragment) : ItemActionListener {

    /**
     * Favorites are keyed by filePath, so removing one needs only the path. A null name is stored
     * as "".
     */
    override fun onItemClick(position: Int) {
        val list = fragment.viewModel.documents.value!!
        val document = list[position]
        when (document.isFavorite) {
            true -> {
                fragment.viewModel.documentDao.deleteFavorite(
                        DocumentFavorite(document.filePath)
                )
            }
            else -> {
                fragment.viewModel.documentDao.insertFavorite(
                        DocumentFavorite(document.filePath, document.name
                                ?: "", document.type, document.icon, document.dateTime)
                )
            }
        }

        // The copy gives LiveData a new list object, but it holds the same Document objects, so
        // the flip below also changes the document in the old list. Assigning value must happen on
        // the main thread.
        val list2 = ArrayList(fragment.viewModel.documents.value!!)
        val i: Int = position
        list2[i].isFavorite = !document.isFavorite
        fragment.viewModel.documents.value = list2
    }

    override fun onItemView(position: Int, view: View) {
        val list = fragment.viewModel.documents.value!!
        val document = list[position]
        fragment.selectedDocument = document
        // getPath can return the text "null"; File("null") then does not exist, and nothing is
        // shared.
        val file = File(UriPaths.getPath(fragment.requireContext(), Uri.parse(document.filePath)))
        if (file.exists()) {
            // The authority must match a FileProvider declared for this package, and the file must
            // lie in one of its configured paths, or this call throws.
            val uri: Uri = FileProvider.getUriForFile(
                fragment.requireContext(),
                fragment.requireContext().applicationContext.packageName + ".provider",
                file
            )
            val helper = ShareHelper.getInstance()
            val context = fragment.requireContext()
            val mimeType: String?
            val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            mimeType = if (extension != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) else null
            helper.prepareShare()
            val text = helper.getShareText(context)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = mimeType
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(intent, "share"))
        }
    }

    override fun onItemLongClick(position: Int) {
        fragment.activity?.hideKeyboard()
        val list = fragment.viewModel.documents.value!!
        val document = list[position]

        val uri = Uri.parse(document.filePath)

        // PDFs open in PdfReaderActivity and every other type opens in DocumentReaderActivity;
        // both get the parsed URI under "EXTRA_URI_INTENT".
        when (document.type) {
            ETypeDocument.PDF -> {
                val intent = Intent(fragment.requireContext(), PdfReaderActivity::class.java)

                intent.putExtra("EXTRA_URI_INTENT", uri)
                fragment.mainActivity2?.launchIntent(intent)
            }
            else -> {
                val intent = Intent(fragment.requireContext(), DocumentReaderActivity::class.java)

                intent.putExtra("EXTRA_URI_INTENT", uri)
                fragment.mainActivity2?.launchIntent(intent)
            }
        }

        // This runs even when mainActivity2 is null and no reader was launched.
        document.timeOpen = System.currentTimeMillis()
        fragment.viewModel.documentDao.insertDocument(document)
    }
}
