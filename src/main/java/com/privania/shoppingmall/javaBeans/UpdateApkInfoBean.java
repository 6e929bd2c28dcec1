/*
 * Holds the answer to an update check: four text fields (description, systemDesc, url, version)
 * and three boolean flags, each behind a getter and setter with no checks.
 */
package com.privania.shoppingmall.javaBeans;

public class UpdateApkInfoBean {

    private String description;
    private String systemDesc;
    private String url;
    private String version;
    /**
     * The boolean fields carry an is prefix, but their accessors follow the bean pattern
     * (isMustUpdate and setMustUpdate), so tools that derive property names from accessors see
     * mustUpdate, needUpgrade and showSys; each reads false until set.
     */
    private boolean isMustUpdate;
    private boolean isNeedUpgrade;
    private boolean isShowSys;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSystemDesc() {
        return systemDesc;
    }

    public void setSystemDesc(String systemDesc) {
        this.systemDesc = systemDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isMustUpdate() {
        return isMustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        isMustUpdate = mustUpdate;
    }

    public boolean isNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        isNeedUpgrade = needUpgrade;
    }

    public boolean isShowSys() {
        return isShowSys;
    }

    public void setShowSys(boolean showSys) {
        isShowSys = showSys;
    }
}
