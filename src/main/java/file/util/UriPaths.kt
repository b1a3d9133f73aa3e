/*
 * Turns document, content and file URIs into filesystem path strings. getRealPath branches on the
 * URI's provider authority and scheme, and several branches fall back on getDataColumn, which
 * reads the "_data" column from a provider query. getPath wraps getRealPath and turns its result
 * into text. When no branch returns, the URI's own path is returned.
 */
package file.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.ads.facebook.AppUtils

object UriPaths {

    @Throws(Exception::class)
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            val contentResolver = context.contentResolver
            // A null uri throws here and is caught; the fallback then skips it, so the result is
            // null.
            cursor = contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } catch (e: Exception) {
            e.printStackTrace()

            if (uri != null && !AppUtils.isBlank(uri.path)) {
                val uriRealPath = uri.path
                val subFrag2 = "root"
                if (uriRealPath!!.contains(subFrag2)) {
                    // Example: the path "/root/storage/emulated/0/a.pdf" gives
                    // "/storage/emulated/0/a.pdf".
                    return uriRealPath.substring(uriRealPath.indexOf(subFrag2) + subFrag2.length)
                }
                val subFrag3 = "external"
                if (uriRealPath.contains(subFrag3)) {
                    return uriRealPath.substring(uriRealPath.indexOf(subFrag3) + subFrag3.length)
                }
            }
        } finally {
            if (cursor != null)
                cursor.close()
        }
        return null
    }

    // getPath() returns the real path as text, "null" when none is found
    @Throws(Exception::class)
    fun getPath(context: Context, fileUri: Uri): String? {
        return try {
            // The catch rethrows the same exception, so failures from getRealPath reach the caller
            // unchanged.
            getRealPath(context, fileUri).toString()
        } catch (e: Exception) {
            throw e
        }
    }

    // getRealPath() gets a true file path for a given URI
    fun getRealPath(context: Context, uri: Uri): String? {
        var selection: String?
        var selectionArgs: Array<String>?
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // check uri authority
            if ("com.android.externalstorage.documents" == uri.authority) { // ExternalStorageProvider
                // Example: the id "primary:Documents/a.pdf" splits into "primary" and
                // "Documents/a.pdf" and gives the external storage directory plus
                // "/Documents/a.pdf". Ids of other volumes fall through to the uri.path at the
                // end.
                val docID = DocumentsContract.getDocumentId(uri)
                val split = docID.split(":").toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) { // DownloadsProvider
                val id = DocumentsContract.getDocumentId(uri)
                val columns = arrayOf("_display_name")
                var cursor: Cursor? = null
                var name = try {
                    cursor = context.contentResolver.query(uri, columns, null, null, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        cursor.getString(cursor.getColumnIndexOrThrow("_display_name"))
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } finally {
                    cursor?.close()
                }
                if (name != null) {
                    return Environment.getExternalStorageDirectory().toString() + "/Download/" + name
                } else {
                    try {
                        val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
                        name = getDataColumn(context, contentUri, null, null)
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
                return name
            } else if ("com.android.providers.media.documents" == uri.authority) {
                // Example: "image:17" queries the Images collection with _id=17. Types other than
                // image, video and audio leave contentUri null, so getDataColumn returns null.
                val docID = DocumentsContract.getDocumentId(uri)
                val split = docID.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null
                when (type) {
                    "image" -> {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                }
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content" == uri.scheme) {
            try {
                // For the Photos authority the last path segment is returned as is; any other
                // content URI has its own "_data" column read.
                return if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(context, uri, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if ("file" == uri.scheme) { // File
            try {
                return uri.path
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // This is reached by document URIs from other authorities, by non-primary external
        // volumes, by content URIs whose lookups throw, and by any other scheme.
        return uri.path
    }
}
