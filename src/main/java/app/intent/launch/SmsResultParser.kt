/*
 * Reads an SMS or FaceTime payload into the public phone, email, isPhone and body fields. It then
 * returns a send-message result that hands this parser to MessageIntentTask. decode splits the
 * text on ":" into at most three pieces. A scheme word found in a piece decides whether the second
 * piece is a phone number or an email address, and the third piece becomes the message body.
 */
package app.intent.launch

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R
import java.net.URLDecoder
import java.util.Locale

class SmsResultParser : QrResultFactory {
    override fun decode(context: Context, text: String): ScanDetails {

        val contentView = SmsResultView(context)

        // Segments split on the first two ":": texts[1] is the address and texts[2] the body, which
        // may hold ":" itself. E.g. "SMSTO:555:Hi there" gives phone "555" and body "Hi there".
        if (text.lowercase(Locale.ROOT).contains(":")) {
            val texts = text.split(":", limit = 3)

            // Every piece is tested here, including the address and the body, not only the first
            // one.
            for (i in 0..(texts.size - 1)) {
                // Any piece containing "sms" matches, which already covers "smsto". The phone
                // comes from texts[1] and isPhone becomes true.
                if (texts[i].lowercase(Locale.ROOT).contains("sms")
                    || texts[i].lowercase(Locale.ROOT).contains("smsto")
                ) {
                    if (texts.size > 1) {
                        phone = texts[1]
                        isPhone = true
                    }
                } else if (texts[i].lowercase(Locale.ROOT).startsWith("facetime-audio")) {
                    if (texts.size > 1) {
                        if (texts[1].lowercase(Locale.ROOT).contains("@")) {
                            isPhone = false
                            email = texts[1]
                        } else {
                            isPhone = true
                            phone = texts[1]
                        }
                    }
                } else if (texts[i].lowercase(Locale.ROOT).startsWith("facetime")) {
                    if (texts.size > 1) {
                        if (texts[1].lowercase(Locale.ROOT).contains("@")) {
                            isPhone = false
                            email = texts[1]
                        } else {
                            isPhone = true
                            phone = texts[1]
                        }
                    }
                }

                // The body step sits inside the loop, so it repeats once per piece with the same
                // result.
                if (texts.size > 2) {
                    try {
                        // Decoding is skipped when the body has no "%" escape, so a "+" stays.
                        // Otherwise any "+" also becomes a space.
                        if (!texts[2].contains("%")) {
                            body = texts[2]
                        } else {
                            body = URLDecoder.decode(texts[2], "utf-8")
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return ScanDetails(
            text,
            context.resources.getString(R.string.type_sms),
            context.resources.getString(R.string.send_a_message),
            R.drawable.ic_sms_qr,
            contentView,

            MessageIntentTask(this, context)
        )
    }

    @JvmField
    var phone: String = ""
    @JvmField
    var email: String = ""
    @JvmField
    var isPhone: Boolean = true
    @JvmField
    var body: String = ""

    class SmsResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
