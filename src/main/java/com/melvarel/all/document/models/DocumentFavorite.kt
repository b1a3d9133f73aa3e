/*
 * Room entity for table_favorite with filePath as primary key, so there is one row per path. It is
 * not a data class, so equality is by reference.
 */
package com.melvarel.all.document.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "table_favorite")
class DocumentFavorite(
    @ColumnInfo
    @PrimaryKey
    var filePath: String = "",
    @ColumnInfo
    var name: String = "",
    @ColumnInfo
    var type: ETypeDocument = ETypeDocument.PDF,
    @ColumnInfo
    var icon: Int = 0,
    @ColumnInfo
    var dateTime: Long = 0
)
