/*
 * Turns a scanned email payload into a compose-email result. decode recognises three layouts: a
 * mailto-style address followed by a "?" query, a MATMSG record of ";"-separated labelled fields,
 * or a bare "scheme:address". It writes what it finds into the public recipient, subject, body, cc
 * and bcc fields. The parser instance itself is handed to EmailAction, so those fields travel with
 * it, while ScanDetails receives the raw text rather than the decoded copy.
 */
package app.intent.launch

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.qr.result.QrResultFactory
import app.qr.result.ScanDetails
import com.melvarel.ms.office.document.R
import java.net.URLDecoder
import java.util.Locale

class EmailResultParser : QrResultFactory {

    override fun decode(context: Context, text: String): ScanDetails {
        // The view inflates the shared scan-result layout into itself and is created before
        // parsing starts, so it exists even when parsing throws.
        val contentView = EmailResultView(context)

        var content = text

        // Any exception during decoding or splitting, such as URLDecoder's
        // IllegalArgumentException on a malformed "%" escape, is printed and swallowed. Fields set
        // before the failure stay set, and the result is still returned.
        try {
            // Decoding runs only when the text has a "%" escape. URLDecoder then also turns every
            // "+" into a space.
            if (content.contains("%")) {
                content = URLDecoder.decode(content, "utf-8")
            }

            // A MATMSG payload may hold "?" in its subject or body, so it never takes the mailto form.
            if (content.lowercase(Locale.ROOT).contains("?") && !content.lowercase(Locale.ROOT).contains("matmsg:to:")) {
                val parts = content.split("?")
                val addressParts = parts[0].split(":")
                if (addressParts.size > 1) {
                    recipient = addressParts[1]
                }

                val params = parts[1].split("&")
                // Each parameter is matched by lowercase prefix, so "Subject=Hi" counts too. A
                // parameter with no "=" value is ignored, and a repeated key ends with its last
                // value.
                for (param in params) {
                    if (param.lowercase(Locale.ROOT).startsWith("subject")) {
                        val keyValue = param.split("=")
                        if (keyValue.size > 1) {
                            subject = keyValue[1]
                        }
                    }

                    if (param.lowercase(Locale.ROOT).startsWith("body")) {
                        val keyValue = param.split("=")
                        if (keyValue.size > 1) {
                            body = keyValue[1]
                        }
                    }

                    // A "bcc=" parameter does not start with "cc", so only the following check
                    // picks it up.
                    if (param.lowercase(Locale.ROOT).startsWith("cc")) {
                        val keyValue = param.split("=")
                        if (keyValue.size > 1) {
                            cc = keyValue[1]
                        }
                    }

                    if (param.lowercase(Locale.ROOT).startsWith("bcc")) {
                        val keyValue = param.split("=")
                        if (keyValue.size > 1) {
                            bcc = keyValue[1]
                        }
                    }
                }
            } else if (content.lowercase(Locale.ROOT).contains("matmsg:to:")) {
                // The recipient is taken from the lowercased field, so it comes back in lowercase.
                // Subject, body, cc and bcc keep their case and any ":" after their label. E.g.
                // "SUB:Re: hi" gives "Re: hi".
                val fields = content.split(";")
                for (field in fields) {
                    if (field.lowercase(Locale.ROOT).startsWith("matmsg:to:")) {
                        Log.e("EmailProcessImpl", "generateContentView: 1")
                        if (field.lowercase(Locale.ROOT).contains("to:")) {
                            // Splitting the lowercased field on "to:" leaves "matmsg:" as the
                            // first piece and the address as the second.
                            val fieldParts = field.lowercase(Locale.ROOT).split("to:")
                            if (fieldParts.size > 1) {
                                recipient = fieldParts[1]
                            }
                        }
                    }

                    if (field.lowercase(Locale.ROOT).startsWith("sub")) {
                        if (field.contains(":")) {
                            val fieldParts = field.split(":", limit = 2)
                            if (fieldParts.size > 1) {
                                subject = fieldParts[1]
                            }
                        }
                    }

                    if (field.lowercase(Locale.ROOT).startsWith("body")) {
                        if (field.contains(":")) {
                            val fieldParts = field.split(":", limit = 2)
                            if (fieldParts.size > 1) {
                                body = fieldParts[1]
                            }
                        }
                    }

                    if (field.lowercase(Locale.ROOT).startsWith("cc")) {
                        if (field.contains(":")) {
                            val fieldParts = field.split(":", limit = 2)
                            if (fieldParts.size > 1) {
                                cc = fieldParts[1]
                            }
                        }
                    }

                    if (field.lowercase(Locale.ROOT).startsWith("bcc")) {
                        if (field.contains(":")) {
                            val fieldParts = field.split(":", limit = 2)
                            if (fieldParts.size > 1) {
                                bcc = fieldParts[1]
                            }
                        }
                    }
                }
            } else {
                val parts = content.split(":")
                if (parts.size > 1) {
                    recipient = parts[1]
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // EmailAction receives this instance and so sees the fields exactly as they stand after
        // this call.
        return ScanDetails(
            text,
            context.resources.getString(R.string.type_email),
            context.resources.getString(R.string.compose_email),
            R.drawable.ic_email_qr,
            contentView,

            EmailAction(this, context)
        )
    }

    /**
     * These persist across decode calls on the same instance, so a field the new payload doesn't
     * set keeps its previous value.
     */
    var recipient: String = ""
    var subject: String = ""
    var body: String = ""
    var cc: String = ""
    var bcc: String = ""

    /**
     * Inflates the shared result-scan layout with itself as the parent, so the layout's views
     * become its children.
     */
    class EmailResultView(context: Context) : RelativeLayout(context) {

        init {
            LayoutInflater.from(context).inflate(R.layout.layout_result_scan, this)
        }
    }
}
