/*
 * Describes a document category by name, type, integer icon and file count; type has no default.
 */
package com.melvarel.all.document.models

import java.io.Serializable

class TypeDocument(
    var name: String = "",
    var type: ETypeDocument,
    var icon: Int = 0,
    var totalFile: Int = 0
) : Serializable
