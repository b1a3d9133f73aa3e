/*
 * Opens the screenshot viewer with the document's file path after the consent step, resetting the
 * fragment's session first if ads are shown; the document is captured when the callback is built.
 */
package app.document.ui.fragment

import android.content.Intent
import app.data.store.ConsentListener
import com.melvarel.all.document.models.Document
import com.melvarel.all.document.ui.activities.screenshot.ViewImageActivity

class OpenImageCallback(private val fragment: DocumentFragment, private val document: Document) :
    ConsentListener {
    override fun onResult(isShowAds: Boolean) {
        if (isShowAds) {
            fragment.resetSession()
        }
        val intent = Intent(fragment.activity, ViewImageActivity::class.java)
        intent.putExtra("PATH_FILE_SCREENSHOT", document.filePath)
        fragment.mainActivity?.launchIntent(intent)
    }
}
