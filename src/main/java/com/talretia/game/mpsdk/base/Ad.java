/*
 * Immutable ad entry. AdManager.select builds it from each list item's id, name, icon, package and
 * download_url, and ReportManager reads it when reporting app events.
 */
package com.talretia.game.mpsdk.base;

/**
 * 一条交叉导流广告
 */
public class Ad {
    private final int id;
    private final String name;
    private final String icon;
    private final String packageName;
    private final String downloadUrl;

    public Ad(int id, String name, String icon, String packageName, String downloadUrl) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Leaves out icon and downloadUrl.
     */
    @Override
    public String toString() {
        return "Ad{id=" + id + ", name='" + name + "', packageName='" + packageName + "'}";
    }
}
