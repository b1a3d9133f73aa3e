/*
 * Reacts to the result of a consent check for one document-type tile. The home session is reset
 * only when consent was granted, but in both cases a DocumentFragment for the type is opened and a
 * matching filter event is logged.
 */
package app.document.home

import app.data.store.ConsentListener
import app.document.ui.fragment.DocumentFragment
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.LogEvents

class DocumentTypeListener(private val home: HomeFragment,private val document: ETypeDocument) : ConsentListener {

    override fun onResult(granted: Boolean) {
        if (granted) {
            home.resetSession()
        }
        val fragment = DocumentFragment.newInstance(document, false)
        home.navigateTo(fragment)
        // Each listed type has its own event; any other type still navigates but logs nothing.
        when (document) {
            ETypeDocument.WORD -> home.logEvent(LogEvents.MAIN_FILTER_WORD)
            ETypeDocument.PDF -> home.logEvent(LogEvents.MAIN_FILTER_PDF)
            ETypeDocument.EXCEL -> home.logEvent(LogEvents.MAIN_FILTER_EXCEL)
            ETypeDocument.POWER_POINT -> home.logEvent(LogEvents.MAIN_FILTER_PPT)
            ETypeDocument.TXT -> home.logEvent(LogEvents.MAIN_FILTER_TEXT)
            ETypeDocument.DOWNLOAD -> home.logEvent(LogEvents.MAIN_FILTER_DOWNLOAD)
            else -> {}
        }
    }
}
