/*
 * Holds one document's path, name, type, icon, times and size, and compares instances field by
 * field.
 */
package com.melvarel.all.document.models

import androidx.room.Ignore

class ViewDocument(
    var filePath: String = "",
    var name: String? = "",
    var type: ETypeDocument = ETypeDocument.PDF,
    var icon: Int = 0,
    var dateTime: Long = 0,
    var timeOpen: Long = 0,
    var sizeFile: Long = 0,
    @Ignore var isFavorite: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        // A null other gives a null class here, so it returns false before the cast; subclass
        // instances are also unequal.
        if (other?.javaClass != this.javaClass) {
            return false
        }

        // After the class check above, this cast cannot fail.
        val documentCompare = other as ViewDocument

        if (!(this.filePath == documentCompare.filePath)) return false
        if (!(this.name == documentCompare.name)) return false
        if (!(this.type == documentCompare.type)) return false
        if (!(this.icon == documentCompare.icon)) return false
        if (!(this.dateTime == documentCompare.dateTime)) return false
        if (!(this.timeOpen == documentCompare.timeOpen)) return false
        if (!(this.sizeFile == documentCompare.sizeFile)) return false
        // isFavorite counts toward equality even though Room's @Ignore leaves it out of
        // persistence.
        if (!(this.isFavorite == documentCompare.isFavorite)) return false

        return true

    }
}
