/*
 * Document categories, including view groups such as recent and favorite, used as the type of both
 * entities.
 */
package com.melvarel.all.document.models

enum class ETypeDocument {
    ALL,
    WORD,
    PDF,
    EXCEL,
    POWER_POINT,
    TXT,
    SCREEN_SHOOT,
    DOWNLOAD,
    QR_CODE,
    RECENT_FILE,
    FAVORITE
}
