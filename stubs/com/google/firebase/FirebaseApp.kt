// Stand-in for FirebaseApp: hands out the Remote Config component.
package com.google.firebase

import com.google.firebase.components.ComponentRuntime

class FirebaseApp {
    @JvmField
    val componentRuntime = ComponentRuntime()

    fun checkNotDeleted() {}

    companion object {
        private val app = FirebaseApp()

        @JvmStatic
        fun getInstance() = app
    }
}
