// Stand-in for the office reader library's system kit: holds the error kit.
package com.wxiwei.office.system;

public class SysKit {
    private final ErrorUtil errorKit = new ErrorUtil();

    public ErrorUtil getErrorKit() {
        return errorKit;
    }
}
