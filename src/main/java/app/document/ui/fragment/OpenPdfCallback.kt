/*
 * Opens the PDF reader with the URI and the document at the stored position, which is read from
 * the fragment's list when consent reports back. The session is reset first if ads are shown.
 */
package app.document.ui.fragment

import android.content.Intent
import android.net.Uri
import app.data.store.ConsentListener
import com.melvarel.all.document.ui.activities.document.PdfReaderActivity

class OpenPdfCallback(
    private val fragment: DocumentFragment,
    private val uri: Uri,
    private val position: Int
) : ConsentListener {
    override fun onResult(isShowAds: Boolean) {
        if (isShowAds) {
            fragment.resetSession()
        }
        val intent = Intent(fragment.requireContext(), PdfReaderActivity::class.java)
        intent.putExtra("EXTRA_URI_INTENT", uri)
        intent.putExtra("EXTRA_DOCUMENT_INTENT", fragment.viewModel.documents.value!![position])
        fragment.mainActivity?.launchIntent(intent)
    }
}
