package core.ads.listener

/**
 * What a screen is told about app open ads: an open ad was closed, and the app came back to the
 * foreground.
 */
interface OpenAdsListener {
    /**
     * Fired after an open ad is dismissed.
     */
    fun onAdsClosed()

    /**
     * A return to the foreground, separate from any ad closing.
     */
    fun onAppStartFromBackground()
}
