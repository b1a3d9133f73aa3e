// Stand-in for the networklibs model of the update check's reply.
package com.privoza.networklibs.core.model;

public class AppUpdate {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }
}
