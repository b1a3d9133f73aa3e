// Stand-in for Remote Config's config container: holds the config values.
package com.google.firebase.remoteconfig.internal

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/** Declares JSONException, which AppAnalytics catches. */
class ConfigContainer @Throws(JSONException::class) constructor(val configs: JSONObject, fetchTime: Date, abtExperiments: JSONArray, personalization: JSONObject) {
    companion object {
        @JvmField
        val DEFAULTS_FETCH_TIME = Date(0)
    }
}
