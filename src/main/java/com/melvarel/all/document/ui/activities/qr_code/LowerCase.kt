package com.melvarel.all.document.ui.activities.qr_code

import java.util.Locale

/**
 * The result screen matches prefixes on toLowerCase(Locale), which the standard library no longer
 * compiles; this is the same conversion under that name.
 */
internal fun String.toLowerCase(locale: Locale): String = lowercase(locale)
