/*
 * Immutable, Serializable description of one file: name, folder and file paths, modification time,
 * type text and size.
 */
package com.melvarel.all.document.models

import java.io.Serializable

data class ItemViewInfo(
    val name: String,
    val pathFolder: String,
    val pathFile: String,
    val lastModified: Long,
    val type: String,
    val size: Long
) : Serializable
