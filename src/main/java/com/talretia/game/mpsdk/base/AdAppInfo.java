/*
 * Mutable data holder describing one ad and the app it promotes: where it was placed, which
 * platform served it, whether it was clicked, its time window, app details and its eCPM. Every
 * field is set and read only through a plain getter and setter with no checks, so any field can
 * stay null, false or zero. MpsdkApi.reportAdColseEvent hands such an object to ReportManager
 * together with an extra JSON object.
 */
package com.talretia.game.mpsdk.base;

public class AdAppInfo {
    private String mainAdPosition;
    private String subAdPosition;
    private String platform;
    private String sceneCode;
    /**
     * True once the ad is marked clicked; stays false until setClick(true) is called.
     */
    private boolean click;
    /**
     * startTime and endTime are stored exactly as given; no unit is fixed and no order between the
     * two is enforced here.
     */
    private long startTime;
    private long endTime;
    private String pkgName;
    private String appName;
    private String icon;
    private String downloadUrl;
    /**
     * Free-form ad text kept as a plain String; nothing here parses or checks it.
     */
    private String adInfo;
    private String description;
    /**
     * Effective cost per thousand impressions as a double; it is 0.0 when never set.
     */
    private double ecpm;


    public String getMainAdPosition() {
        return mainAdPosition;
    }

    public void setMainAdPosition(String mainAdPosition) {
        this.mainAdPosition = mainAdPosition;
    }

    public String getSubAdPosition() {
        return subAdPosition;
    }

    public void setSubAdPosition(String subAdPosition) {
        this.subAdPosition = subAdPosition;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        // Debug text listing every field; unset strings print as null, and ecpm is quoted like the
        // strings, so 1.5 prints as ecpm='1.5'.
        return "AdAppInfo{" +
                "mainAdPosition='" + mainAdPosition + '\'' +
                ", subAdPosition='" + subAdPosition + '\'' +
                ", platform='" + platform + '\'' +
                ", sceneCode='" + sceneCode + '\'' +
                ", click=" + click +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", icon='" + icon + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", adInfo='" + adInfo + '\'' +
                ", description='" + description + '\'' +
                ", ecpm='" + ecpm + '\'' +
                '}';
    }
}
