/*
 * Handles the consent result for the screenshot tile: resets the home session only on a grant,
 * then always opens a DocumentFragment for the type and logs the screenshot filter event.
 */
package app.document.home

import app.data.store.ConsentListener
import app.document.ui.fragment.DocumentFragment
import com.melvarel.all.document.models.ETypeDocument
import com.melvarel.all.document.models.LogEvents

class ScreenshotFilterListener(private val home: HomeFragment,private val document: ETypeDocument) : ConsentListener {
    override fun onResult(granted: Boolean) {
        if (granted) {
            home.resetSession()
        }

        val fragment = DocumentFragment.newInstance(document, false)
        home.navigateTo(fragment)
        home.logEvent(LogEvents.MAIN_FILTER_SCREENSHOOT)
    }
}
