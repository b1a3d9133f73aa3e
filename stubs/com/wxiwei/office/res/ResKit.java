// Stand-in for the office reader library's string table: it has none, so a key stands for its own text.
package com.wxiwei.office.res;

public class ResKit {
    private static final ResKit INSTANCE = new ResKit();

    public static ResKit instance() {
        return INSTANCE;
    }

    public String getLocalString(String key) {
        return key;
    }
}
