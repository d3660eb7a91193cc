/*
 * Base URLs that the managers concatenate on every request. The non-final pair can be reassigned,
 * which redirects all later requests.
 */
package com.talretia.game.mpsdk.c.busi;

/**
 * 服务端域名，可通过MpsdkApi.switchGFDomain切换到备用域名
 */
public class Constant {
    public static final String SERVER_DOMAIN_WEB_PAY2 = "https://pay.example";
    public static final String SERVER_DOMAIN_LOGIN2 = "https://login.example";
    public static String SERVER_DOMAIN_WEB_PAY = SERVER_DOMAIN_WEB_PAY2;
    public static String SERVER_DOMAIN_LOGIN = SERVER_DOMAIN_LOGIN2;
}
