/*
 * Asks the user to pick one of three faces and submit. A sad or smile choice sends the user to
 * write feedback by email. A love choice stores a flag and opens the store page for this app. Each
 * face tap records its value in rating and resets all icons before marking the tapped one, so only
 * one face shows as selected. Back can still cancel the dialog, and only an outside touch is
 * blocked.
 */
package app.dialog

import ads.ClickListener
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.facebook.openMarketPage
import app.ads.facebook.saveBoolean
import app.ads.facebook.setPressFeedback
import app.ui.actions.ScaledDialog
import file.util.TimeUnits as ViewScaler
import com.melvarel.ms.office.document.R

class RateDialog(context: Context) : ScaledDialog(context), ClickListener {
    /**
     * Ratings are 0 for sad, 1 for smile and 2 for love, and the start value 2 means Submit with
     * no tap takes the love path.
     */
    private var rating = 2
    private val smileRating = 1
    private val loveRating = 2
    init {
        setContentView(R.layout.dialog_rate)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.imgClose).setPressFeedback(this)
        findViewById<ImageView>(R.id.imgSad).setPressFeedback(this)
        findViewById<ImageView>(R.id.imgSmile).setPressFeedback(this)
        findViewById<ImageView>(R.id.imgLove).setPressFeedback(this)
        findViewById<TextView>(R.id.txtSubmit).setPressFeedback(this)


        // The sizes are applied through ViewScaler, an alias of file.util.TimeUnits.
        ViewScaler.resizeView(findViewById<ImageView>(R.id.imgClose), 64, 0)
        ViewScaler.resizeView(findViewById<ImageView>(R.id.imgSad), 179, 0)
        ViewScaler.resizeView(findViewById<ImageView>(R.id.imgSmile), 179, 0)
        ViewScaler.resizeView(findViewById<ImageView>(R.id.imgLove), 179, 0)
    }

    private fun resetRatingIcons() {
        findViewById<ImageView>(R.id.imgSad).setImageResource(R.drawable.ic_sad_unselected)
        findViewById<ImageView>(R.id.imgSmile).setImageResource(R.drawable.ic_smile_unselected)
        findViewById<ImageView>(R.id.imgLove).setImageResource(R.drawable.ic_love_unselected)
    }

    override fun onClick(v: View?, event: MotionEvent?) {
        when (v?.id) {
            R.id.imgClose -> {
                dismiss()
            }

            R.id.imgSad -> {
                rating = 0
                resetRatingIcons()
                findViewById<ImageView>(R.id.imgSad).setImageResource(R.drawable.ic_sad_selected)
            }

            R.id.imgSmile -> {
                rating = smileRating
                resetRatingIcons()
                findViewById<ImageView>(R.id.imgSmile).setImageResource(R.drawable.ic_smile_selected)
            }

            R.id.imgLove -> {
                rating = loveRating
                resetRatingIcons()
                findViewById<ImageView>(R.id.imgLove).setImageResource(R.drawable.ic_love_selected)
            }

            R.id.txtSubmit -> {
                // Rating 0 or 1 leads to email, so for example tapping imgSmile (rating 1) and
                // then Submit dismisses the dialog and builds the mail intent.
                if(rating == 0 || rating == smileRating) {
                    dismiss()
                    sendEmail(context)
                } else if(rating == loveRating)  {
                    // IS_SUBMIT_RATE is written only on the love path, before the store page
                    // opens.
                    saveBoolean("IS_SUBMIT_RATE", true)
                    dismiss()
                    context.openMarketPage(context.packageName)
                }
            }
        }
    }

    /**
     * Builds a send intent with one recipient, a subject made by formatting the app name into the
     * feedback string, and an empty body. The message/rfc822 type and a fixed package limit it to
     * one mail app. If that app is missing, startActivity throws, the exception is printed and
     * nothing else happens.
     */
    private fun sendEmail(context: Context) {
        val to = "feedback@mail.example"
        val subject = String.format(context.getString(R.string.email_feedback_body), context.getString(R.string.app_name))
        val message = ""
        try {
            val emailIntent = Intent(Intent.ACTION_SEND)

            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, message)
            emailIntent.type = "message/rfc822"
            emailIntent.setPackage("com.google.android.gm")
            context.startActivity(emailIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
