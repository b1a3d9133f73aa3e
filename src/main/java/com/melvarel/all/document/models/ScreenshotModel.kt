/*
 * Holds a screenshot's id and path; as a data class it compares by value.
 */
package com.melvarel.all.document.models

import java.io.Serializable

data class ScreenshotModel(
    var idPhoto: Long,
    var pathPhoto: String
) : Serializable
