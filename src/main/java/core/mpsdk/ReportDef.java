/*
 * Holds string codes for report events, grouped by stage: app launch, in-game loading, SDK init,
 * permission page, login page, forced update, download, install dialog and image check.
 */
package core.mpsdk;

//上报累代码 定义
public class ReportDef {
    //app启动
    public static String REPORT_APPLAUNCH_START = "-2001";
    public static String REPORT_APPLAUNCH_END = "-2002";

    //游戏内加载
    public static String EVENT_GAMELAUNCH_START = "-2003";
    public static String EVENT_GAMELAUNCH_END = "-2004";

    //mpsdk初始化完成
    public static String REPORT_MPSDKCOMPLETE = "-2005";
    //权限页面打开
    public static String REPORT_PERMISSION = "-2006";;

    //小页面加载
    public static String REPORT_LOGINPLATFORM_START = "-2101";
    public static String REPORT_LOGINPLATFORM_END = "-2102";
    public static String REPORT_LOGINPLATFORM_ERROR = "-2103";

    //强制更新
    public static String REPORT_FORCEUPDATE = "-2201";

    //下载
    public static String REPORT_DOWNLOAD_START = "-2301";
    public static String REPORT_DOWNLOAD_END = "-2302";
    public static String REPORT_DOWNLOAD_FAIL = "-2303";


    //安装提示框打开
    public static String REPORT_INSTALLAPPDIALOG_OPEN = "-2401";
    public static String REPORT_INSTALLAPPDIALOG_CLICK = "-2402";

    //图片识别
    public static String REPORT_IMGVERI_RESULT = "4311";
}
