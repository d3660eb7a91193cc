/*
 * Holds one logged-in account. LoginManager fills it from the login response, AccountManager keeps
 * the current one, and ReportManager reads its openId for reports.
 */
package com.talretia.game.mpsdk.base;

/**
 * 登录后的帐号信息。lastLoginTime为0表示新用户。
 */
public class Account {
    /**
     * Fields start as "" and 0, so an account that was never filled returns empty strings rather
     * than null.
     */
    private String openId = "";
    private String userName = "";
    private String loginType = "";
    private long createTime = 0;
    /**
     * LoginManager fills this with optLong, so a missing last_login_time also reads as 0.
     */
    private long lastLoginTime = 0;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public String toString() {
        return "Account{" +
                "openId='" + openId + '\'' +
                ", userName='" + userName + '\'' +
                ", loginType='" + loginType + '\'' +
                ", createTime=" + createTime +
                ", lastLoginTime=" + lastLoginTime +
                '}';
    }
}
