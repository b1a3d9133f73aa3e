// Stand-in for Remote Config's config container (called here by its short name): holds the config values.
package b.g.d.w.p

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/** Declares JSONException, which AppAnalytics catches. */
class k_2 @Throws(JSONException::class) constructor(val configs: JSONObject, fetchTime: Date, abtExperiments: JSONArray, personalization: JSONObject) {
    companion object {
        @JvmField
        val a = Date(0)
    }
}
