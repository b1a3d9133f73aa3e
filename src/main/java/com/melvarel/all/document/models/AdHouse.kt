/*
 * Gson-mapped entry giving an app's icon URL, name and package; each field defaults to an empty
 * string when absent.
 */
package com.melvarel.all.document.models

import com.google.gson.annotations.SerializedName

data class AdHouse(
    @SerializedName("app_icon_url")
    var appIconUrl: String = "",
    @SerializedName("app_name")
    var appName: String = "",
    @SerializedName("app_package")
    var appPackage: String = "",
)
