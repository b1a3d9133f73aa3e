// Stand-in for the networklibs model of the newest version of the app.
package com.privoza.networklibs.core.model;

public class AppInfo {
    private int versionCode;
    private String forceUpdate;
    private String updateVi;
    private String updateEn;
    private String urlSwitch;

    public int getVersionCode() {
        return versionCode;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getUpdateVi() {
        return updateVi;
    }

    public String getUpdateEn() {
        return updateEn;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }
}
