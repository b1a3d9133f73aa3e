/*
 * Gson wrapper whose ad_items array becomes data, which stays null when the key is missing.
 */
package com.melvarel.all.document.models

import com.google.gson.annotations.SerializedName

class AdHouseResponse {
    @SerializedName("ad_items")
    var data: List<AdHouse>? = null
}
