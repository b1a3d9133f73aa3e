/*
 * Room entity for table_document, keyed by file path and Serializable so it can be passed between
 * components. sizeFile and isFavorite are ignored by Room and are not stored.
 */
package com.melvarel.all.document.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "table_document")
data class Document(
    @ColumnInfo
    @PrimaryKey
    var filePath: String = "",
    @ColumnInfo
    var name: String? = "",
    @ColumnInfo
    var type: ETypeDocument = ETypeDocument.PDF,
    @ColumnInfo
    var icon: Int = 0,
    @ColumnInfo
    var dateTime: Long = 0,
    @ColumnInfo
    var timeOpen: Long = 0,
    @Ignore
    var sizeFile: Long = 0,
    @Ignore
    var isFavorite: Boolean = false,
) : Serializable {

    /**
     * Compares every property, including the unstored sizeFile and isFavorite, so two objects for
     * the same path are unequal when either of those differs.
     */
    override fun equals(other: Any?): Boolean {
        // A null other fails here, because other?.javaClass is null and never matches Document.
        if (javaClass != other?.javaClass) return false

        other as Document

        if (filePath != other.filePath) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (dateTime != other.dateTime) return false
        if (timeOpen != other.timeOpen) return false
        if (sizeFile != other.sizeFile) return false
        if (isFavorite != other.isFavorite) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same fields as equals with the multiply-by-31 scheme, so equal objects produce
        // equal hashes.
        var result = filePath.hashCode()
        // A null name contributes 0.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + icon
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + timeOpen.hashCode()
        result = 31 * result + sizeFile.hashCode()
        result = 31 * result + isFavorite.hashCode()
        return result
    }
}
