/*
 * Holds decimal size units (powers of 1000, not 1024) and small helpers for formatting dates,
 * building file names and scaling a view to the screen width.
 */
package file.util

import android.annotation.SuppressLint
import android.view.View
import app.ads.facebook.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.random.Random

class TimeUnits {
    companion object Utils {
        /**
         * These units are vars, so any caller can change them for everyone else.
         */
        @JvmStatic
        var MB = 1000L * 1000

        @JvmStatic
        var GB = 1000L * 1000 * 1000

        @JvmStatic
        var TB = 1000L * 1000 * 1000 * 1000

        @SuppressLint("SimpleDateFormat")
        fun formatDate(timeMillis: Long): String {
            // The pattern gives a 12-hour clock with an AM/PM marker. A new formatter is built on
            // each call.
            val formatter = SimpleDateFormat("MM/dd/yyyy hh:mm a")
            formatter.timeZone = TimeZone.getDefault()
            val date = Date()
            // a 10-digit value is taken as seconds
            if (timeMillis.toString().length == 10) {
                date.time = timeMillis * 1000
            } else {
                date.time = timeMillis
            }

            return formatter.format(date)
        }

        fun generateFileName(): String {
            return System.currentTimeMillis().toString() + Random.nextInt()
        }

        fun resizeView(view: View, width: Int, height: Int) {
            // sizes are given for a 1080 px wide screen
            val widthView =
                AppUtils.getSystemDisplayMetrics().widthPixels * width / 1080
            // Worked example on a 720 px wide screen with width 64: widthView is 720*64/1080 = 42.
            // A height of 0 makes the view square at 42, and height 128 gives 128*42/64 = 84, with
            // integer division throughout. Width must be nonzero whenever height is.
            val heightView = when (height) {
                0 -> {
                    widthView
                }
                else -> height * widthView / width
            }
            // The view must already have layoutParams.
            view.layoutParams.width = widthView
            view.layoutParams.height = heightView
        }
    }
}
