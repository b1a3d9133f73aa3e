// Stand-in for the office reader library's error kit: the codes it reports to the frame, and its log.
package com.wxiwei.office.system;

import android.util.Log;

public class ErrorUtil {
    /** The file cannot be read, or is not what its extension says. */
    public static final int BAD_FILE = 1;
    /** The file's type is not one the reader opens. */
    public static final int UNSUPPORTED_FILE = 2;

    public void writerLog(Throwable throwable) {
        Log.e("ErrorUtil", "office reader error", throwable);
    }
}
