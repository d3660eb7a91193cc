/*
 * Reads descriptive strings out of rewarded-ad objects from several ad SDKs by reflection and
 * packs them into a JSONObject with the keys packagename, desc, appname, platform, appicon and
 * downloadurl. GetAdInfo chooses a channel from the exact runtime class name, and each channel
 * method runs a fixed chain of layout-specific parsers, returning the first non-null result. The
 * TOPON and MOBRAIN parsers only unwrap an inner network ad object and hand it back to the CSJ,
 * GDT, KS or MINTEGRAL chains, so one call can run several nested chains. Leaf parsers build their
 * result through creatPkgInfo and turn the exceptions they list into a null return, which is what
 * lets the next parser in a chain take over.
 */
package com.talretia.game.mpsdk.utils;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfoGetUtils{
    /**
     * Tag shared by every Log call in the class, so the start, failure and result lines of all
     * nested parser chains can be filtered together in logcat.
     */
    private static String TAG = "QMOSDK::ADInfoGetUtils";
    private static final String BaseUrl = "https://ad-log.example/MiniGameLog/log/adContentCensus.action";
    public static String USERID;
    public static String GAMEID;

    //解析入口
    public static JSONObject GetAdInfo(Object adInfoObj){
        // A null argument is rejected before getClass() is called, which would otherwise throw;
        // the caller gets the same null as for an unsupported class, and only the log text tells
        // the two cases apart.
        if(adInfoObj == null)
        {
            Log.e(TAG,"解析对象不能为null");
            return null;
        }
        //解析类型
        String ClassString = adInfoObj.getClass().getName();
        // Class names are compared with equals on getClass().getName(), so only these exact
        // runtime classes are routed; a subclass or any other type falls through to the error log
        // below. Four different names all lead to the TOPON chain, and one each leads to the
        // MOBRAIN, CSJ, GDT and KS chains.
        if(ClassString.equals("com.bytedance.msdk.api.reward.TTRewardAd")){//穿山甲包装类
            return GetAdInfo_MOBRAIN(adInfoObj);
        }else if(ClassString.equals("com.anythink.core.api.ATAdInfo")
                ||ClassString.equals("com.anythink.core.common.b.h")
                ||ClassString.equals("com.anythink.core.common.b.j")
                ||ClassString.equals("com.anythink.core.common.b.i")){
            //TopOn广告
            return GetAdInfo_TOPON(adInfoObj);
        }else if(ClassString.equals("com.bytedance.sdk.openadsdk.TTRewardVideoAd")){
            //穿山甲正版
            return GetAdInfo_CSJ(adInfoObj);
        }else if(ClassString.equals("com.qq.e.ads.rewardvideo.RewardVideoAD")){
            //广点通
            return GetAdInfo_GDT(adInfoObj);
        }else if(ClassString.equals("com.kwad.sdk.api.KsRewardVideoAd")){
            //快手
            return GetAdInfo_KS(adInfoObj);
        }

        // No branch above leads to GetAdInfo_MINTEGRAL; inside this class that chain is reached
        // only through the TOPON parsers that unwrap an inner ad object, or by a caller invoking
        // the public method directly.
        Log.e(TAG,"解析对象没有适配:" + ClassString);
        return null;
    }
    /**
     * Builds the result object for parsers that also found a download URL. The four text values
     * are capped at 200 characters each, null inputs are left as they are, and downloadUrl is
     * stored at full length without a cap.
     */
    private static JSONObject creatPkgInfo(
            String adType,
            String appPkn,
            String adDesc,
            String appName,
            String appIcon ,
            String downloadUrl) throws JSONException
    {
        // substring(0,200) keeps indexes 0 to 199, so a 250-character name becomes its first 200
        // characters; a string of exactly 200 characters is left untouched because the test is
        // strictly greater than 200.
        if(appName != null && appName.length() > 200)
            appName = appName.substring(0,200);

        if(appPkn != null && appPkn.length() > 200)
            appPkn = appPkn.substring(0,200);

        if(adDesc != null && adDesc.length() > 200)
            adDesc = adDesc.substring(0,200);

        if(appIcon != null && appIcon.length() > 200)
            appIcon = appIcon.substring(0,200);

        // 封包
        JSONObject adInfo = new JSONObject();
        // Android's JSONObject.put removes the mapping when the value is null, so a null argument
        // leaves its key out of the result instead of writing a JSON null; readers of the result
        // should use has or opt for these keys.
        adInfo.put("packagename",appPkn);
        adInfo.put("desc",adDesc);
        adInfo.put("appname",appName);
        // platform carries the channel constant each parser passes in, and it is the only value
        // that tells a consumer which chain produced the object.
        adInfo.put("platform",adType);
        adInfo.put("appicon",appIcon);
        // Unlike the four text fields, downloadUrl skips the length cap; a null here, as when a
        // CSJ field read returns null, drops the downloadurl key entirely.
        adInfo.put("downloadurl",downloadUrl);
        return adInfo;
    }
    /**
     * Overload for parsers that have no download URL; it applies the same 200-character caps and
     * then writes an empty downloadurl, so every object it returns contains that key.
     */
    private static JSONObject creatPkgInfo(
            String adType,
            String appPkn,
            String adDesc,
            String appName,
            String appIcon) throws JSONException
    {
        if(appName != null && appName.length() > 200)
            appName = appName.substring(0,200);

        if(appPkn != null && appPkn.length() > 200)
            appPkn = appPkn.substring(0,200);

        if(adDesc != null && adDesc.length() > 200)
            adDesc = adDesc.substring(0,200);

        if(appIcon != null && appIcon.length() > 200)
            appIcon = appIcon.substring(0,200);

        // 封包
        JSONObject adInfo = new JSONObject();
        adInfo.put("packagename",appPkn);
        adInfo.put("desc",adDesc);
        adInfo.put("appname",appName);
        adInfo.put("platform",adType);
        adInfo.put("appicon",appIcon);
        // An empty string rather than null keeps the downloadurl key in the object, since putting
        // null would remove it.
        adInfo.put("downloadurl","");
        return adInfo;
    }
    /**
     * Public entry for MOBRAIN wrapper objects: tries the 2600, 2500 and 2411 layouts in that
     * order and returns the first non-null object. Each layout parser unwraps an inner ad and runs
     * a full CSJ, GDT or KS chain, so one failed layout may already have logged many inner
     * failures before the next layout is tried.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MOBRAIN(Object mobRainObj)
    {
        //先取Mobrain2600版本
        JSONObject localADInfo = GetAdInfo_MOBRAIN_2600(mobRainObj);
        // A non-null result is returned as it is, without checking that its fields are filled, so
        // the order of the attempts decides which layout wins when several of them can read the
        // object.
        if(localADInfo != null)
        {
            return localADInfo;
        }
        // Only logged at debug level; the next attempt starts again from the same wrapper object,
        // and no state carries over between layouts.
        Log.d(TAG,"Mobrain2600版本解析失败");
        //取Mobrain2500版本
        localADInfo = GetAdInfo_MOBRAIN_2500(mobRainObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Mobrain2500版本解析失败");
        //取Mobrain2411版本
        localADInfo = GetAdInfo_MOBRAIN_2411(mobRainObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        // Reached only when all three layouts returned null; localADInfo is null here, so the
        // method returns null.
        Log.e(TAG,"Mobrain2411广告解析失败");
        return localADInfo;
    }

    /**
     * Public chain for TOPON objects, tried from the 5951 layout down to 571. A TOPON parser
     * returns null both when its field path does not fit and when the network id matches none of
     * its branches, so an unsupported id runs all seven attempts before the null comes back.
     */
    @Deprecated
    public static JSONObject GetAdInfo_TOPON(Object topOnObj){
        //取topOn5951版本
        JSONObject localADInfo = GetAdInfo_TOPON_5951(topOnObj);
        // Each failed attempt logs at debug level only; the chain writes no error line of its own,
        // so a total failure shows up only as the run of these messages.
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5951版本解析失败");

        //取topOn5771版本
        localADInfo = GetAdInfo_TOPON_5771(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5771版本解析失败");

        //取topOn5764版本
        localADInfo = GetAdInfo_TOPON_5764(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5764版本解析失败");

        //取topOn5757版本
        localADInfo = GetAdInfo_TOPON_5757(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5757版本解析失败");

        //取topOn5727版本
        localADInfo = GetAdInfo_TOPON_5727(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5727版本解析失败");

        //取topOn5711版本
        localADInfo = GetAdInfo_TOPON_5711(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon5711版本解析失败");

        //取topOn571版本
        localADInfo = GetAdInfo_TOPON_571(topOnObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Topon571版本解析失败");

        // All seven layouts failed; the null in localADInfo goes back to GetAdInfo or to whichever
        // code called this chain.
        return  localADInfo;
    }

    /**
     * Chain for CSJ reward-video objects: fourteen layout parsers, tried from 4402 down to 3251
     * with 4309 before 4308, and the first non-null result is returned. The TOPON and MOBRAIN
     * parsers also call this method with an unwrapped inner object that may be null; each CSJ
     * parser returns null right after its start log for null input, so the whole chain then ends
     * in null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_CSJ(Object csjObj){
        //取穿山甲4402版本
        JSONObject localADInfo = GetAdInfo_CSJ_4402(csjObj);
        // Because the first non-null object ends the chain, moving a parser earlier changes which
        // layout reads an object that more than one parser can read; keep the sequence unless that
        // change is intended.
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4402版本解析失败");

        //取穿山甲4309版本
        localADInfo = GetAdInfo_CSJ_4309(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4309版本解析失败");

        //取穿山甲4308版本
        localADInfo = GetAdInfo_CSJ_4308(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4308版本解析失败");

        //取穿山甲4252版本
        localADInfo = GetAdInfo_CSJ_4252(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4252版本解析失败");

        //取穿山甲4011版本
        localADInfo = GetAdInfo_CSJ_4011(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4011版本解析失败");

        //取穿山甲4003版本
        localADInfo = GetAdInfo_CSJ_4003(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4003版本解析失败");

        //取穿山甲4001版本
        localADInfo = GetAdInfo_CSJ_4001(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲4001版本解析失败");

        //取穿山甲3909版本
        localADInfo = GetAdInfo_CSJ_3909(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3909版本解析失败");

        //取穿山甲3806版本
        localADInfo = GetAdInfo_CSJ_3806(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3806版本解析失败");

        //取穿山甲3702版本
        localADInfo = GetAdInfo_CSJ_3702(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3702版本解析失败");

        //取穿山甲3611版本
        localADInfo = GetAdInfo_CSJ_3611(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3611版本解析失败");

        //取穿山甲3508版本
        localADInfo = GetAdInfo_CSJ_3508(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3508版本解析失败");

        //取穿山甲3300版本
        localADInfo = GetAdInfo_CSJ_3300(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3300版本解析失败");

        //取穿山甲3251版本
        localADInfo = GetAdInfo_CSJ_3251(csjObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"穿山甲3251版本解析失败");


        // Null here means all fourteen CSJ layouts failed for this object.
        return  localADInfo;
    }

    /**
     * Chain for GDT reward-video objects: twelve layout parsers, and the first non-null result
     * wins. The order does not follow the numbers in the names, for example 43321202 runs before
     * 43321202_a and 42511121 before 42701140, so the sequence here is what decides precedence.
     */
    @Deprecated
    public static JSONObject GetAdInfo_GDT(Object gdtObj){
        // Each GDT parser returns null for null input, so a null inner object passed from a TOPON
        // or MOBRAIN parser goes through all twelve attempts and ends in null.
        JSONObject localADInfo = GetAdInfo_GDT_44601330(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通44601330版本解析失败");
        localADInfo = GetAdInfo_GDT_44411311_a(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通44411311_a版本解析失败");
        localADInfo = GetAdInfo_GDT_44411311(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通44411311版本解析失败");


        localADInfo = GetAdInfo_GDT_44101280(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通44101280版本解析失败");

        localADInfo = GetAdInfo_GDT_43901260(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通43901260版本解析失败");

        localADInfo = GetAdInfo_GDT_43801250(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通43801250版本解析失败");
        localADInfo = GetAdInfo_GDT_43511221(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通43511221版本解析失败");


        localADInfo = GetAdInfo_GDT_43321202(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通43321202版本解析失败");

        localADInfo = GetAdInfo_GDT_43321202_a(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通43321202_a版本解析失败");

        localADInfo = GetAdInfo_GDT_42941164(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通42941164版本解析失败");

        localADInfo = GetAdInfo_GDT_42511121(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通42511121版本解析失败");
        localADInfo = GetAdInfo_GDT_42701140(gdtObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"广点通42701140版本解析失败");

        // Null here means none of the twelve GDT layouts produced an object.
        return  localADInfo;
    }

    /**
     * Chain for KS reward-video objects: 339, 330 and 336 in that order. The three parsers differ
     * only in the field that holds the adBaseInfo object ("c", "b" or "mAdInfo"); they all read
     * the same field names inside adBaseInfo.
     */
    @Deprecated
    public static JSONObject GetAdInfo_KS(Object ksObj){
        // If the KS object arrived as null from a TOPON or MOBRAIN parser, each of the three
        // attempts returns null straight away and the chain ends in null.
        JSONObject localADInfo = GetAdInfo_KS_339(ksObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"快手339版本解析失败");
        localADInfo = GetAdInfo_KS_330(ksObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"快手330版本解析失败");
        localADInfo = GetAdInfo_KS_336(ksObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"快手336版本解析失败");

        // Null when the three KS layouts all failed.
        return  localADInfo;
    }

    /**
     * Chain with a single MINTEGRAL layout; its result is that parser's result, and the debug line
     * below is written only when it is null.
     */
    @Deprecated
    public static JSONObject GetAdInfo_MINTEGRAL(Object mtgObj){
        JSONObject localADInfo = GetAdInfo_MINTEGRAL_1090(mtgObj);
        if(localADInfo != null)
        {
            return localADInfo;
        }
        Log.d(TAG,"Mintagral 1090版本解析失败");

        return  localADInfo;
    }



    //mintegral SDK 1090版本
    private static JSONObject GetAdInfo_MINTEGRAL_1090(Object JoRewardVideoActivityOBJ)
    {
        // Parses one MINTEGRAL object by walking controller, then a holder field, then a list of
        // campaign objects, and reads four strings from the parent class of the first campaign.
        // Every string must be present as a String; any missing value makes the whole parse return
        // null.
        Log.d(TAG,"Mintagral 10.9.0版本开始解析");
        // A null object returns before any reflection, so GetAdInfo_MINTEGRAL receives null and
        // writes its debug line.
        if(JoRewardVideoActivityOBJ == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;
        String appicon = null;

        try {
            //获取各种参数
            Object controller = ReflectionUtils.getPrivateField(JoRewardVideoActivityOBJ,"controller");
            // The first two links of the walk each return null as soon as one is missing, before
            // any list is read.
            if(controller == null)
                return null;
            // The holder read from "j" is the object whose list fields are searched next.
            Object campaignHolder = ReflectionUtils.getPrivateField(controller,"j");
            if(campaignHolder == null)
                return null;
            // The list is looked up under "L", then "F", "K" and "ads"; each later name is tried
            // only when the earlier read gave null, and the first non-null list is used. A value
            // that is not an ArrayList fails the cast and ends in the ClassCastException catch.
            ArrayList adList = (ArrayList) ReflectionUtils.getPrivateField(campaignHolder,"L");
            if(adList == null)
            {
                adList = (ArrayList) ReflectionUtils.getPrivateField(campaignHolder,"F");
            }
            if(adList == null)
            {
                adList = (ArrayList) ReflectionUtils.getPrivateField(campaignHolder,"K");
            }
            if(adList == null)
            {
                adList = (ArrayList) ReflectionUtils.getPrivateField(campaignHolder,"ads");
            }
            if(adList == null)
            {
                return null;
            }
            // An empty list returns null here rather than letting get(0) throw
            // IndexOutOfBoundsException below.
            if(adList.size() < 1){
                return null;
            }
            // Only the first campaign in the list is read; any further entries are ignored.
            Object mCampaignEx = adList.get(0);

            //取出父类，父类中包含了需要取的数据
            Class<?> c1 = mCampaignEx.getClass();
            if(c1 == null)
                return null;
            // The four fields are read from the parent class of the campaign's runtime type, so
            // that superclass is passed explicitly to getPrivateField; a class with no superclass
            // returns null.
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;

            Object adDescOBJ = ReflectionUtils.getPrivateField(mCampaignEx,c2,"appDesc");
            // instanceof is false for null too, so a null appDesc returns null just like a value
            // of another type; the same rule holds for packageName, appName and iconUrl below.
            if(adDescOBJ instanceof String){
                desc = (String) adDescOBJ;
            }else
                return null;

            Object packagenameOBJ = ReflectionUtils.getPrivateField(mCampaignEx,c2,"packageName");
            if(packagenameOBJ instanceof String){
                packagename = (String) packagenameOBJ;
            }else
                return null;

            Object appnameOBJ = ReflectionUtils.getPrivateField(mCampaignEx,c2,"appName");
            if(appnameOBJ instanceof String){
                appname = (String) appnameOBJ;
            }else
                return null;

            Object appIconOBJ = ReflectionUtils.getPrivateField(mCampaignEx,c2,"iconUrl");
            if(appIconOBJ instanceof String){
                appicon = (String) appIconOBJ;
            }else
                return null;

            Log.d(TAG,"type = " + ADChannelDef.MINTEGRAL + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:");
            // The five-argument builder is used, so the result has an empty downloadurl; no
            // company name is collected on this path.
            return creatPkgInfo(ADChannelDef.MINTEGRAL,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            // Each listed exception is printed and control falls through to the final return null,
            // which lets GetAdInfo_MINTEGRAL log the failure; exception types not listed here pass
            // up to the caller.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


    //csj
    //穿山甲正版 3251版本
    private static JSONObject GetAdInfo_CSJ_3251(Object csjObj)
    {
        // CSJ layout that reads the description and a nested holder from field "b" and strictly
        // requires String values: a missing or non-String field at any step returns null instead
        // of an empty default. No icon is read, so "" is passed for appicon.
        Log.d(TAG,"穿山甲3251版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;
        String companyname = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            // "b" holds the object that supplies the description and the fallback app names; its
            // field "V" holds the object with the company, package and first app name.
            if(mOE == null){

                return null;
            }

            Object mM = ReflectionUtils.getPrivateField(mOE,"V");
            if(mM == null){
                return null;
            }

            // Field "k" of the outer object is the description; a null there fails the instanceof
            // test and ends the parse.
            Object adDescOBJ = ReflectionUtils.getPrivateField(mOE,"k");
            if(adDescOBJ instanceof String){
                desc = (String) adDescOBJ;
            }else
                return null;

            // companyname is read and required, but it only appears in the debug log; creatPkgInfo
            // has no key for it.
            Object companynameOBJ = ReflectionUtils.getPrivateField(mM,"b");
            if(companynameOBJ instanceof String){
                companyname = (String) companynameOBJ;
            }else
                return null;

            // The package name comes from "e" and the first app name from "f", both on the inner
            // object found in "V".
            Object packagenameOBJ = ReflectionUtils.getPrivateField(mM,"e");
            if(packagenameOBJ instanceof String){
                packagename = (String) packagenameOBJ;
            }else
                return null;

            Object appnameOBJ = ReflectionUtils.getPrivateField(mM,"f");
            if(appnameOBJ instanceof String){
                appname = (String) appnameOBJ;
            }else
                return null;

            // An empty appname from the inner object triggers the first fallback, field "l" of the
            // outer object; if that is also empty, "r" is tried. Example: "f" = "", "l" = "", "r"
            // = "Demo" gives appname "Demo". A fallback field that is not a String returns null
            // even though the earlier reads succeeded.
            if(appname == null || appname.equals(""))
            {
                Object appnameOBJ2 = ReflectionUtils.getPrivateField(mOE,"l");
                if(appnameOBJ2 instanceof String){
                    appname = (String) appnameOBJ2;
                }else
                    return null;
            }

            if(appname == null || appname.equals(""))
            {
                Object appnameOBJ3 = ReflectionUtils.getPrivateField(mOE,"r");
                if(appnameOBJ3 instanceof String){
                    appname = (String) appnameOBJ3;
                }else
                    return null;
            }

            Log.d(TAG,"type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // appicon is "" on this layout, and the five-argument builder adds an empty
            // downloadurl.
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //穿山甲正版 3300版本
    private static JSONObject GetAdInfo_CSJ_3300(Object csjObj)
    {
        // CSJ layout that reads the description directly and takes package, app and developer
        // names from a JSON string stored in field "ah"; missing JSON keys leave the "" defaults
        // in place. Only the first hop "b" is required to be non-null.
        Log.d(TAG,"穿山甲3300版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            // A null "b" means the object does not follow this layout, so the parser gives up
            // before reading anything else.
            if(mOE == null){

                return null;
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"c");
            // The cast accepts null, so a missing description gives a null desc, which
            // creatPkgInfo then leaves out of the result.
            desc = (String) ReflectionUtils.getPrivateField(mOE,"l");

            // A value that is not a String fails the cast, and a string that is not valid JSON
            // makes the JSONObject constructor throw JSONException; both are caught below and
            // return null, so the chain moves on.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"ah");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                // has() guards each getString, because getString throws JSONException for an
                // absent key, which would fail the whole layout over one missing name.
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                // With no JSON string the three names are set to "", the same values they were
                // initialised with, so the result still builds with empty names.
                packagename = "";
                appname = "";
                companyname = "";
            }

            // The icon holder is optional: when it is null appicon keeps "", and when its field
            // "a" reads as null the next check turns it back into "".
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // developer_name from the JSON is logged only; packagename, desc, appname and appicon
            // go into the result with an empty downloadurl.
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //穿山甲正版 4003版本
    private static JSONObject GetAdInfo_CSJ_4003(Object csjObj)
    {
        // CSJ layout with the same steps as 3300 but different field names, and it also reads a
        // download URL from field "e". The URL is cast without a null check, so a null field
        // leaves the downloadurl key out of the result.
        Log.d(TAG,"穿山甲4003版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            // Field "m" gives the description and "aE" the JSON string holding developer_name,
            // package_name and app_name.
            desc = (String) ReflectionUtils.getPrivateField(mOE,"m");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"aE");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            // The icon holder is read from "d" after the JSON step on this layout; its "a" field
            // gives the icon string.
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            // The six-argument builder stores the URL at full length, while the four text values
            // are capped at 200 characters.
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 4402版本
    private static JSONObject GetAdInfo_CSJ_4402(Object csjObj)
    {
        // Same steps as the 4003 layout with another set of field names: "n" for the description,
        // "f" for the download URL, "be" for the JSON string and "e" for the icon holder. This
        // parser runs first in the CSJ chain.
        Log.d(TAG,"穿山甲4402版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            // Compared with 4003, each name moves: "m" to "n", "e" to "f", "aE" to "be" and the
            // icon holder "d" to "e".
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"f");
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"be");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"e");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 4309版本
    private static JSONObject GetAdInfo_CSJ_4309(Object csjObj)
    {
        // Reads "m" for the description, "e" for the download URL, "bd" for the JSON string and
        // "d" for the icon holder; otherwise the steps match the 4003 layout.
        Log.d(TAG,"穿山甲4309版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            desc = (String) ReflectionUtils.getPrivateField(mOE,"m");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // A null JSON string does not fail the parse; the names stay "" and the object is
            // still built from the description, URL and icon.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"bd");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //穿山甲正版 4308版本
    private static JSONObject GetAdInfo_CSJ_4308(Object csjObj)
    {
        // Uses the same field names as the 4309 parser ("m", "e", "bd", "d"), which runs just
        // before it in the chain, so both read an object in the same way.
        Log.d(TAG,"穿山甲4308版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            desc = (String) ReflectionUtils.getPrivateField(mOE,"m");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // If the JSON string is present but lacks these keys, has() returns false and the
            // names keep their "" defaults.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"bd");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 4252版本
    private static JSONObject GetAdInfo_CSJ_4252(Object csjObj)
    {
        // Same steps as 4003 with the JSON string read from "aO"; description "m", URL "e" and
        // icon holder "d" match the 4309 names.
        Log.d(TAG,"穿山甲4252版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            desc = (String) ReflectionUtils.getPrivateField(mOE,"m");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // Any string found here is parsed whole; a malformed one throws JSONException, which
            // ends this layout and hands the object to the 4011 parser.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"aO");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 4011版本
    private static JSONObject GetAdInfo_CSJ_4011(Object csjObj)
    {
        // Same steps again with the JSON string in "aL"; the other field names match the 4252
        // layout.
        Log.d(TAG,"穿山甲4011版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }

            desc = (String) ReflectionUtils.getPrivateField(mOE,"m");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // Three names are read from the JSON, and only packagename and appname reach the
            // result; developer_name goes to the log.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"aL");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 4001版本
    private static JSONObject GetAdInfo_CSJ_4001(Object csjObj)
    {
        // The only CSJ layout that reads readable field names: it takes "mMaterialMeta" straight
        // from the ad object instead of going through "b", and reads the description, target URL,
        // JSON string and icon holder from it.
        Log.d(TAG,"穿山甲4001版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数

            Object mMa = ReflectionUtils.getPrivateField(csjObj,"mMaterialMeta");
            if(mMa == null){
                return null;
            }

            // The icon holder is read before the JSON step and used later; its "mImageUrl" field
            // gives the icon URL.
            Object mAppIcon = ReflectionUtils.getPrivateField(mMa,"mIcon");
            desc = (String) ReflectionUtils.getPrivateField(mMa,"mDescription");
            // "mTargetUrl" supplies the download URL; as in the short-named layouts, a null value
            // drops the downloadurl key from the result.
            downloadurl = (String) ReflectionUtils.getPrivateField(mMa,"mTargetUrl");
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mMa,"mAppManageModelJsonString");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
               }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"mImageUrl");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 3909版本
    private static JSONObject GetAdInfo_CSJ_3909(Object csjObj)
    {
        // Reads "d" for the icon holder, "n" for the description, "e" for the URL and "aA" for the
        // JSON string, all from the "b" holder.
        Log.d(TAG,"穿山甲3909版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // As in the other JSON layouts, a missing JSON string is allowed and gives empty
            // names; only a malformed string or a value of the wrong type fails the layout.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"aA");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 3806版本
    private static JSONObject GetAdInfo_CSJ_3806(Object csjObj)
    {
        // Same steps as 3909 with the JSON string read from "ap".
        Log.d(TAG,"穿山甲3806版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";
        String downloadurl = null;

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");
            downloadurl = (String) ReflectionUtils.getPrivateField(mOE,"e");
            // Example: {"package_name":"com.demo","app_name":"Demo"} with no developer_name gives
            // packagename "com.demo", appname "Demo" and companyname "".
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"ap");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }

            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }

            Log.d(TAG,"adinfo:\ntype = " + ADChannelDef.CSJ + " \ndesc = " + desc + " \npackagename:" + packagename + " \nappname:" + appname + " \ncompanyname:" + companyname + " \ndownloadurl:" + downloadurl);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 3702版本
    private static JSONObject GetAdInfo_CSJ_3702(Object csjObj)
    {
        // Like 3909 but without a download URL: the result is built by the five-argument builder
        // and so carries an empty downloadurl. The JSON string is read from "al".
        Log.d(TAG,"穿山甲3702版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");

            // Description "n", icon holder "d" and JSON "al" are the only fields read from the "b"
            // holder on this layout.
            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"al");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }
            Log.d(TAG,"type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 3611版本
    private static JSONObject GetAdInfo_CSJ_3611(Object csjObj)
    {
        // Same steps as 3702 with the JSON string read from "ak"; the result also has an empty
        // downloadurl.
        Log.d(TAG,"穿山甲3611版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");

            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"ak");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }
            Log.d(TAG,"type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //穿山甲正版 3508版本
    private static JSONObject GetAdInfo_CSJ_3508(Object csjObj)
    {
        // Same steps as 3702 with the JSON string read from "af"; after it only the 3300 and 3251
        // layouts remain in the CSJ chain.
        Log.d(TAG,"穿山甲3508版本开始解析");
        if(csjObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = "";
        String companyname = "";
        String appicon = "";

        try {
            //获取各种参数
            Object mOE = ReflectionUtils.getPrivateField(csjObj,"b");
            if(mOE == null){

                return null;
            }
            Object mAppIcon = ReflectionUtils.getPrivateField(mOE,"d");
            desc = (String) ReflectionUtils.getPrivateField(mOE,"n");

            String appManageModelJsonString = (String) ReflectionUtils.getPrivateField(mOE,"af");
            if(appManageModelJsonString != null){
                JSONObject appManageModel = new JSONObject(appManageModelJsonString);
                if(appManageModel.has("developer_name")){
                    companyname = appManageModel.getString("developer_name");
                }
                if(appManageModel.has("package_name")){
                    packagename = appManageModel.getString("package_name");
                }
                if(appManageModel.has("app_name")){
                    appname = appManageModel.getString("app_name");
                }
            }else{
                packagename = "";
                appname = "";
                companyname = "";
            }
            if(mAppIcon != null)
            {
                appicon = (String) ReflectionUtils.getPrivateField(mAppIcon,"a");
                if(appicon == null || "".equals(appicon))
                    appicon = "";
            }
            Log.d(TAG,"type = " + ADChannelDef.CSJ + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.CSJ,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }



    //GDT
    //广点通 42701140版本
    private static JSONObject GetAdInfo_GDT_42701140(Object gdtObj)
    {
        // GDT layout that walks "c", "a" and "u", then reads the description and a nested holder
        // from the superclass of the "u" object. No icon or URL is read, so "" is passed for
        // appicon and downloadurl comes out empty.
        Log.d(TAG,"广点通42701140版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;

        try {
            // Each hop of the walk is checked for null, so a partial path returns null before the
            // next hop's fields are read.
            Object adgVar = ReflectionUtils.getPrivateField(gdtObj,"c");
            if(adgVar == null){
                return null;
            }

            Object AdgK = ReflectionUtils.getPrivateField(adgVar,"a");
            if(AdgK == null){
                return null;
            }

            Object um = ReflectionUtils.getPrivateField(AdgK,"u");
            if(um == null){
                return null;
            }

            Class<?> c1 = um.getClass();
            if(c1 == null)
                return null;
            // getSuperclass returns null when the runtime class is Object, and this guard turns
            // that case into a null result.
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;

            // "q" and "c" are read from the parent class, so that class is named explicitly in the
            // call.
            Object super2 = ReflectionUtils.getPrivateField(um,c2,"q");
            if(super2 == null){
                return null;
            }

            // desc, packagename and appname are cast without null checks; a null value is accepted
            // and its key is then dropped by creatPkgInfo, while a non-String value ends in the
            // ClassCastException catch.
            desc = (String) ReflectionUtils.getPrivateField(um,c2,"c");

            packagename = (String) ReflectionUtils.getPrivateField(super2,"a");

            appname = (String) ReflectionUtils.getPrivateField(super2,"h");

            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //广点通 42511121版本
    private static JSONObject GetAdInfo_GDT_42511121(Object gdtObj)
    {
        // Walks "c", "a" and "u" like 42701140 but reads "r" for the holder and "b" for the
        // description from the parent class; the holder's "a" and "h" give the package and app
        // name.
        Log.d(TAG,"广点通42511121版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;

        try {
            //取出均变的内部类的数据
            Object NoName1 = ReflectionUtils.getPrivateField(gdtObj,"c");
            if(NoName1 == null){
                return null;
            }
            Object NoName2 = ReflectionUtils.getPrivateField(NoName1,"a");
            if(NoName2 == null){
                return null;
            }

            Object ane = ReflectionUtils.getPrivateField(NoName2,"u");
            if(ane == null){
                return null;
            }

            Class<?> c1 = ane.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;

            // A null holder returns null before its "a" and "h" fields are read.
            Object super2 = ReflectionUtils.getPrivateField(ane,c2,"r");
            if(super2 == null){
                return null;
            }

            desc = (String) ReflectionUtils.getPrivateField(ane,c2,"b");

            packagename = (String) ReflectionUtils.getPrivateField(super2,"a");

            appname = (String) ReflectionUtils.getPrivateField(super2,"h");

            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,"");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 43321202_a版本
    private static JSONObject GetAdInfo_GDT_43321202_a(Object gdtObj)
    {
        // GDT layout that reaches a JSONObject in field "E" of the grandparent class after the
        // path "a", "m", "i", "d", then merges values from three places in that JSON. Later
        // sources override earlier ones only with non-empty strings.
        Log.d(TAG,"广点通43321202_a版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,"a");
            // The path starts at "a" here, while the 43321202 parser that runs just before this
            // one starts at "c".
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,"m");
            if(adModel == null){

                return null;
            }
            Object adData = ReflectionUtils.getPrivateField(adModel,"i");
            if(adData == null){
                return null;
            }
            Object NoName3 = ReflectionUtils.getPrivateField(adData,"d");
            if(NoName3 == null){
                return null;
            }

            Class<?> c1 = NoName3.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;
            Class<?> c3 = c2.getSuperclass();
            if(c3 == null)
                return null;

            // The field must hold a JSONObject; any other type fails the cast and the
            // ClassCastException catch returns null.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(NoName3,c3,"E");
            if(super3 == null){
                return null;
            }

            // Base values: desc and appname default to "" when the key is missing, appicon to
            // null, which drops the appicon key from the result. "txt" is the base app name.
            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            // getJSONObject throws JSONException when "endcard_info" exists but is not an object,
            // which fails the whole layout rather than just skipping this step.
            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                // Non-empty values from endcard_info replace the base ones. Example: txt "A" with
                // endcard_info appname "B" gives appname "B"; an empty "appname" there leaves "A".
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ != null && !"".equals(descOBJ))
                    desc = descOBJ;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            // The ext object is applied last, so its non-empty appname overrides both txt and
            // endcard_info; it is also the only source of the package name.
            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                // packagename is reset to "" when ext has no non-empty "packagename", then
                // "pkg_name" is used only if packagename is still "". Example:
                // {"packagename":"","pkg_name":"com.demo"} gives "com.demo"; with no ext at all
                // packagename keeps its initial "".
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }

            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            // corporation_name is logged but not returned; the result has an empty downloadurl.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 43321202版本
    private static JSONObject GetAdInfo_GDT_43321202(Object gdtObj)
    {
        // Same JSON merge as 43321202_a over a shorter path: "c", "a", "g", with the JSONObject
        // "E" on the parent class rather than the grandparent.
        Log.d(TAG,"广点通43321202版本开始解析");
        if(gdtObj == null){return null;}

        ///准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,"c");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,"a");
            if(adModel == null){
                return null;
            }
            // The object in "g" is the one whose parent class holds the JSON; a null here returns
            // before any class lookup.
            Object super2 = ReflectionUtils.getPrivateField(adModel,"g");
            if(super2 == null){
                return null;
            }

            Class<?> c1 = super2.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;

            // Only one superclass step is taken here; the 43321202_a parser that follows reads "E"
            // two class levels up instead.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(super2,c2,"E");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }
            }

            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 42941164版本
    private static JSONObject GetAdInfo_GDT_42941164(Object gdtObj)
    {
        // GDT layout where the ad data sits in an array field "h" of the object reached through
        // "c" and "a"; its first element is a JSON string that is parsed and merged like the other
        // JSON layouts.
        Log.d(TAG,"广点通42941164版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,"c");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Object NoName1 = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,"a");
            if(NoName1 == null){
                return null;
            }
            Object super1 = ReflectionUtils.getPrivateField(NoName1,"h");
            if(super1 == null){
                return null;
            }

            // isArray guards Array.getLength, which throws IllegalArgumentException for a
            // non-array, an exception this method does not catch.
            if(!super1.getClass().isArray())
            {
                return null;
            }

            // An empty array returns null; only element 0 is used.
            int num = Array.getLength(super1);
            if(num < 1){
                return null;
            }
            Object super4 = Array.get(super1, 0);
            // equals("") compares the element with the empty string; an element of another type
            // passes this test and then fails the (String) cast, ending in the ClassCastException
            // catch.
            if(super4 == null || super4.equals("")){
                return null;
            }
            // A string that is not valid JSON throws JSONException, which is caught and ends this
            // layout with null.
            JSONObject eAd = new JSONObject((String)super4);

            // Unlike the other JSON layouts, a missing "desc" or "txt" gives null here, so the key
            // is dropped from the result rather than set to "".
            desc = eAd.has("desc") ? eAd.getString("desc") : null;

            appname = eAd.has("txt") ? eAd.getString("txt") : null;

            appicon = eAd.has("corporate_logo") ? eAd.getString("corporate_logo") : null;

            JSONObject endcard_info = eAd.has("endcard_info") ? eAd.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            // The ext merge matches 43321202_a: a non-empty appname overrides, and packagename
            // falls back to "pkg_name" when "packagename" is empty.
            JSONObject ext = eAd.has("ext") ? eAd.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }

            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // No company name is read on this layout; the result has an empty downloadurl.
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //广点通 43511221版本
    private static JSONObject GetAdInfo_GDT_43511221(Object gdtObj)
    {
        // GDT layout that reads "a" from the ad object, then "m" from the parent class of that
        // holder, then "g", and finds the JSONObject "E" two class levels above the data object.
        Log.d(TAG,"广点通43511221版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            // The parent of the holder's runtime class is named here because "m" is read from that
            // class.
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass.getSuperclass(),"m");
            if(adModel == null){

                return null;
            }
            // The data object is taken from "g" on the model found above; its class chain is
            // walked next.
            Object adData = ReflectionUtils.getPrivateField(adModel,"g");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;
            Class<?> c3 = c2.getSuperclass();
            if(c3 == null)
                return null;


            // From here the merge matches 43321202_a: base keys, then endcard_info, then ext, with
            // each later non-empty value winning.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c3,"E");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 43801250版本
    private static JSONObject GetAdInfo_GDT_43801250(Object gdtObj)
    {
        // First of the GDT layouts, in reading order, that also returns a download URL, taken from
        // the "endcard" key of the JSON. The holder "a" is read from the grandparent class of the
        // ad object itself.
        Log.d(TAG,"广点通43801250版本开始解析");
        if(gdtObj == null){return null;}


        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            // The walk starts from the class of the ad object rather than from a field, because
            // the first read needs a class two levels up.
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            // gdtSuperClass.getSuperclass() is the grandparent of the ad's runtime class, where
            // "a" is read.
            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            // Here "a" on the holder's own class yields the model, then "k" on the model yields
            // the data object.
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"a");
            if(adModel == null){

                return null;
            }

            Object adData = ReflectionUtils.getPrivateField(adModel,"k");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;


            // The JSONObject sits in "H" on the data object's parent class.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"H");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            // A missing "endcard" key gives "", so downloadurl is present but empty; a present
            // value is stored at full length by the six-argument builder.
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //广点通 43901260版本
    private static JSONObject GetAdInfo_GDT_43901260(Object gdtObj)
    {
        // Same path as 43801250 except that the data object is in "l" and the JSONObject in "I".
        Log.d(TAG,"广点通43801250版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"a");
            if(adModel == null){

                return null;
            }

            Object adData = ReflectionUtils.getPrivateField(adModel,"l");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;


            // "I" is read on the parent of the data object's runtime class, one level up, not two.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"I");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            // Example: a JSON without "endcard" gives downloadurl "", while "endcard":"x" gives
            // "x".
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 44101280版本
    private static JSONObject GetAdInfo_GDT_44101280(Object gdtObj)
    {
        // Model holder is "b" on the adnet object, data "l", JSONObject "L" on the data object's
        // parent; the rest matches 43801250.
        Log.d(TAG,"广点通44101280版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            // Only the model's field name changes between this layout and 43901260; the first hop
            // through the ad's grandparent class is the same.
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"b");
            if(adModel == null){

                return null;
            }

            Object adData = ReflectionUtils.getPrivateField(adModel,"l");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;


            // After this field is found, the merge and the six-argument build follow the same
            // rules as 43801250.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"L");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //广点通 44411311版本
    private static JSONObject GetAdInfo_GDT_44411311(Object gdtObj)
    {
        // Model in "c", data in "o", JSONObject "M"; otherwise the steps match 44101280.
        Log.d(TAG,"广点通44411311版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            // The model "c" is read on the adnet object's own class, as in 43801250 and the
            // layouts after it.
            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"c");
            if(adModel == null){

                return null;
            }

            Object adData = ReflectionUtils.getPrivateField(adModel,"o");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;


            // "M" is the last layout-specific name; everything after it is the shared merge code.
            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"M");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }


    //广点通 44411311_a版本
    private static JSONObject GetAdInfo_GDT_44411311_a(Object gdtObj)
    {
        // Differs from 44411311 in two places: "o" is read from the model's parent class, and the
        // JSONObject is "N". It runs before 44411311 in the chain.
        Log.d(TAG,"广点通44411311_a版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"c");
            if(adModel == null){

                return null;
            }

            // adModel.getClass().getSuperclass() names the class one level above the model's
            // runtime type, where "o" is read.
            Object adData = ReflectionUtils.getPrivateField(adModel,adModel.getClass().getSuperclass(),"o");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;


            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"N");
            if(super3 == null){
                return null;
            }

            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //广点通 44601330版本
    private static JSONObject GetAdInfo_GDT_44601330(Object gdtObj)
    {
        // First GDT layout tried; same path as 44411311_a but with the JSONObject in "K".
        Log.d(TAG,"广点通44601330版本开始解析");
        if(gdtObj == null){return null;}

        //准备
        String desc = null;
        String packagename = "";
        String appname = null;
        String companyname = null;
        String appicon = null;
        String downloadurl = null;

        try {
            //取出均变的内部类的数据
            Class<?> gdtClass = gdtObj.getClass();
            if(gdtClass == null){
                return null;
            }
            Class<?> gdtSuperClass = gdtClass.getSuperclass();
            if(gdtSuperClass == null){
                return null;
            }

            Object com_qq_e_comm_plugin_ad_adnet_b = ReflectionUtils.getPrivateField(gdtObj,gdtSuperClass.getSuperclass(),"a");
            if(com_qq_e_comm_plugin_ad_adnet_b == null){
                return null;
            }
            Class<?> adnetClass = com_qq_e_comm_plugin_ad_adnet_b.getClass();
            if(adnetClass == null){
                return null;
            }

            Object adModel = ReflectionUtils.getPrivateField(com_qq_e_comm_plugin_ad_adnet_b,adnetClass,"c");
            if(adModel == null){
                return null;
            }

            Object adData = ReflectionUtils.getPrivateField(adModel,adModel.getClass().getSuperclass(),"o");
            if(adData == null){
                return null;
            }

            Class<?> c1 = adData.getClass();
            if(c1 == null)
                return null;
            Class<?> c2 = c1.getSuperclass();
            if(c2 == null)
                return null;

            JSONObject super3 = (JSONObject) ReflectionUtils.getPrivateField(adData,c2,"K");
            if(super3 == null){
                return null;
            }

            // From this point the body is identical to the other endcard layouts: base keys,
            // endcard_info override, ext override with "pkg_name" fallback, then the six-argument
            // builder.
            desc = super3.has("desc") ? super3.getString("desc") : "";
            appname = super3.has("txt") ? super3.getString("txt") : "";
            companyname = super3.has("corporation_name") ? super3.getString("corporation_name") : "";
            downloadurl = super3.has("endcard") ? super3.getString("endcard") : "";
            appicon = super3.has("corporate_logo") ? super3.getString("corporate_logo") : null;

            JSONObject endcard_info = super3.has("endcard_info") ? super3.getJSONObject("endcard_info") : null;
            if(endcard_info != null)
            {
                String appnameOBJ = endcard_info.has("appname") ? endcard_info.getString("appname") : null;
                String descOBJ2 = endcard_info.has("desc") ? endcard_info.getString("desc") : null;
                String logo2OBJ = endcard_info.has("img2") ? endcard_info.getString("img2") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(descOBJ2 != null && !"".equals(descOBJ2))
                    desc = descOBJ2;
                if(logo2OBJ != null && !"".equals(logo2OBJ))
                    appicon = logo2OBJ;
            }

            JSONObject ext = super3.has("ext") ? super3.getJSONObject("ext") : null;
            if(ext != null)
            {
                String appnameOBJ = ext.has("appname") ? ext.getString("appname") : null;
                String packagenameOBJ = ext.has("packagename") ? ext.getString("packagename") : null;
                String pkg_nameOBJ = ext.has("pkg_name") ? ext.getString("pkg_name") : null;
                if(appnameOBJ != null && !"".equals(appnameOBJ))
                    appname = appnameOBJ;
                if(packagenameOBJ != null && !"".equals(packagenameOBJ)) {
                    packagename = packagenameOBJ;
                }else{
                    packagename = "";
                }
                //packagename为空时改用pkg_name
                if("".equals(packagename) && pkg_nameOBJ != null && !"".equals(pkg_nameOBJ)) {
                    packagename = pkg_nameOBJ;
                }

            }


            Log.d(TAG,"type = " + ADChannelDef.GDT + " desc = " + desc + " packagename:" + packagename + " appname:" + appname + " companyname:" + companyname);
            return creatPkgInfo(ADChannelDef.GDT,packagename,desc,appname,appicon,downloadurl);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }



    //快手
    //快手 330 版本
    private static JSONObject GetAdInfo_KS_330(Object ksObj)
    {
        // KS layout whose ad object keeps its data holder in "b"; the holder's "adBaseInfo"
        // supplies all four strings.
        Log.d(TAG,"快手330版本开始解析");
        if(ksObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object ksVideoPlayBaseView = ReflectionUtils.getPrivateField(ksObj,"b");
            if(ksVideoPlayBaseView == null){
                return null;
            }
            // A null adBaseInfo returns null, since all four strings below are read from it.
            Object adBaseInfo = ReflectionUtils.getPrivateField(ksVideoPlayBaseView,"adBaseInfo");
            if(adBaseInfo == null){
                return null;
            }

            // Each value is cast without a null check, so any of the four can be null and its key
            // is then dropped by creatPkgInfo; a non-String value fails the cast and returns null.
            desc = (String)ReflectionUtils.getPrivateField(adBaseInfo,"adDescription");
            packagename = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appPackageName");
            appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appName");
            appicon = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appIconUrl");


            //如果AppName为空 尝试用ProductName替代
            if(appname == null || appname.equals("")){
                // Example: appName "" with productName "Demo" gives appname "Demo"; if productName
                // is also empty or null, that value is used as it is.
                appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"productName");
            }

            //打印参数
            Log.d(TAG,"type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            // The five-argument builder gives an empty downloadurl; the icon comes from
            // "appIconUrl".
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //快手 336 版本
    private static JSONObject GetAdInfo_KS_336(Object ksObj)
    {
        // Same reads as 330, but the data holder is "mAdInfo" on the ad object.
        Log.d(TAG,"快手336版本开始解析");
        if(ksObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object ad = ReflectionUtils.getPrivateField(ksObj,"mAdInfo");
            // A null "mAdInfo" returns null here, and the chain has no layout after this one.
            if(ad == null){
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(ad,"adBaseInfo");
            if(adBaseInfo == null){
                return null;
            }

            desc = (String)ReflectionUtils.getPrivateField(adBaseInfo,"adDescription");
            packagename = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appPackageName");
            appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appName");
            appicon = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appIconUrl");


            //如果AppName为空 尝试用ProductName替代
            if(appname == null || appname.equals("")){
                appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"productName");
            }

            //打印参数
            Log.d(TAG,"type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    //快手 339 版本
    private static JSONObject GetAdInfo_KS_339(Object ksObj)
    {
        // Same reads as 330 with the data holder in "c"; this layout runs first in the KS chain.
        Log.d(TAG,"快手336版本开始解析");
        if(ksObj == null){return null;}

        //准备
        String desc = null;
        String packagename = null;
        String appname = null;
        String appicon = null;

        try {
            //取出均变的内部类的数据
            Object adInfo = ReflectionUtils.getPrivateField(ksObj,"c");
            // A null "c" ends this layout, and GetAdInfo_KS moves on to the 330 parser.
            if(adInfo == null){
                return null;
            }
            Object adBaseInfo = ReflectionUtils.getPrivateField(adInfo,"adBaseInfo");
            if(adBaseInfo == null){
                return null;
            }

            desc = (String)ReflectionUtils.getPrivateField(adBaseInfo,"adDescription");
            packagename = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appPackageName");
            appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appName");
            appicon = (String)ReflectionUtils.getPrivateField(adBaseInfo,"appIconUrl");


            //如果AppName为空 尝试用ProductName替代
            if(appname == null || appname.equals("")){
                appname = (String)ReflectionUtils.getPrivateField(adBaseInfo,"productName");
            }

            //打印参数
            Log.d(TAG,"type = " + ADChannelDef.KS + " desc = " + desc + " packagename:" + packagename + " appname:" + appname);
            return creatPkgInfo(ADChannelDef.KS,packagename,desc,appname,appicon);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    //sdk 571版本
    private static JSONObject GetAdInfo_TOPON_571(Object topOnObj)
    {
        // Oldest TOPON layout: asks the wrapper for its network id through getNetworkFirmId and
        // unwraps the inner ad object held by "mBaseAdapter". Ids 15, 8 and 28 are passed on to
        // the CSJ, GDT and KS chains; 6 and 29 return a stub object, and any other id returns
        // null.
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            // The cast to Integer unboxes the returned value; a null return throws
            // NullPointerException, which is caught, so the method gives null.
            if (firm_id == 15) {
                //如果是穿山甲

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                // Each branch reads "mBaseAdapter" again; the inner field name differs per
                // network: "e" here, "a" for id 8 and "b" for id 28.
                if(mBaseAdapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"e");
                // As the last TOPON layout, a null from the delegated chain below ends
                // GetAdInfo_TOPON with null.
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");

            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                // Ids other than the five handled above end here with null. The stub branches for
                // 6 and 29 just above set every text field to "" and only platform carries
                // information, for example platform ADChannelDef.SIGMOB for id 29.
                return null;
            }

        } catch (NoSuchFieldException e) {
            // Each listed exception is printed and the method returns null; NoSuchMethodException
            // and InvocationTargetException are caught here because the id comes from
            // invokePrivateMethod.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    //sdk 5711版本
    private static JSONObject GetAdInfo_TOPON_5711(Object topOnObj)
    {
        // Same as 571 except that the CSJ inner object is read from "f" instead of "e".
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            // The id test order matters only for readability here; each id matches at most one
            // branch, so the first match decides the route.
            if (firm_id == 15) {
                //如果是穿山甲

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"f");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                return creatPkgInfo(ADChannelDef.MINTEGRAL,"","","","");

            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    //sdk 5727版本
    private static JSONObject GetAdInfo_TOPON_5727(Object topOnObj)
    {
        // Changes against 5711: GDT's inner object comes from "b", and id 6 no longer returns a
        // stub but unwraps field "a" and runs the MINTEGRAL chain.
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            if (firm_id == 15) {
                //如果是穿山甲

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"f");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出mintegral的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                // A null inner object returns null here; otherwise GetAdInfo_MINTEGRAL tries its
                // one layout and returns its result or null.
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_MINTEGRAL(originAD);

            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    //sdk 5757版本
    private static JSONObject GetAdInfo_TOPON_5757(Object topOnObj)
    {
        // Same as 5727 except that the CSJ inner object is read from "g".
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            if (firm_id == 15) {
                //如果是穿山甲

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"g");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出mintegral的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_MINTEGRAL(originAD);

            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    //sdk 5764版本
    private static JSONObject GetAdInfo_TOPON_5764(Object topOnObj)
    {
        // Same as 5757 except that GDT's inner object is read from "a" again.
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            if (firm_id == 15) {
                //如果是穿山甲

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"g");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                Object mBaseAdapter = ReflectionUtils.getPrivateField(topOnObj,"mBaseAdapter");
                if(mBaseAdapter == null)
                    return null;

                //取出mintegral的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(mBaseAdapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_MINTEGRAL(originAD);

            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
    //sdk 5771版本
    private static JSONObject GetAdInfo_TOPON_5771(Object topOnObj)
    {
        // The wrapper keeps its adapter in "a" instead of "mBaseAdapter"; the inner names are "g"
        // for CSJ, "a" for GDT and MINTEGRAL and "b" for KS.
        if(topOnObj == null){return null;}

        try {
            //判断平台
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");
            if (firm_id == 15) {
                //如果是穿山甲
                Object adapter = ReflectionUtils.getPrivateField(topOnObj,"a");
                // A null adapter returns null, and GetAdInfo_TOPON then tries the 5764 layout,
                // which reads "mBaseAdapter".
                if(adapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter,"g");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);

            } else if (firm_id == 8) {
                //如果是广点通
                Object adapter = ReflectionUtils.getPrivateField(topOnObj,"a");
                if(adapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手

                Object adapter = ReflectionUtils.getPrivateField(topOnObj,"a");
                if(adapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter,"b");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                Object adapter = ReflectionUtils.getPrivateField(topOnObj,"a");
                if(adapter == null)
                    return null;

                //取出mintegral的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter,"a");
                if(originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_MINTEGRAL(originAD);
            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            // This final catch takes any other Exception as well, so unlike the older TOPON
            // layouts no Exception escapes this method; it is printed and null is returned.
            e.printStackTrace();
        }

        return null;
    }
    //sdk 5951版本
    private static JSONObject GetAdInfo_TOPON_5951(Object topOnObj)
    {
        // Newest TOPON layout and the first one tried; adapter in "a", inner ad in "h" for CSJ,
        // "a" for GDT and MINTEGRAL, and "f" for KS.
        if(topOnObj == null){return null;}
        try {
            // Same unboxing rule as the older layouts: a null id throws NullPointerException and
            // ends in null.
            int firm_id = (Integer) ReflectionUtils.invokePrivateMethod(topOnObj,"getNetworkFirmId");

            if (firm_id == 15) {
                //如果是穿山甲
                Object adapter = ReflectionUtils.getPrivateField(topOnObj, "a");
                if (adapter == null)
                    return null;

                //取出穿山甲的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter, "h");
                if (originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_CSJ(originAD);
            } else if (firm_id == 8) {
                //如果是广点通
                Object adapter = ReflectionUtils.getPrivateField(topOnObj, "a");
                if (adapter == null)
                    return null;

                //取出广点通的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter, "a");
                if (originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_GDT(originAD);

            } else if (firm_id == 28) {
                //如果是快手
                Object adapter = ReflectionUtils.getPrivateField(topOnObj, "a");
                if (adapter == null)
                    return null;

                //取出快手的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter, "f");
                if (originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_KS(originAD);


            } else if (firm_id == 6) {
                //如果是mintegral
                Object adapter = ReflectionUtils.getPrivateField(topOnObj, "a");
                if (adapter == null)
                    return null;

                //取出mintegral的广告原始对象
                Object originAD = ReflectionUtils.getPrivateField(adapter, "a");
                if (originAD == null)
                    return null;

                //取出数据
                return GetAdInfo_MINTEGRAL(originAD);
            } else if (firm_id == 29) {
                //如果是sigmob
                return creatPkgInfo(ADChannelDef.SIGMOB,"","","","");
            } else {
                return null;
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){//不可抗拒的挂掉

            // Catch-all as in 5771: any Exception not listed above is printed and the method
            // returns null, so the TOPON chain continues with 5771.
            e.printStackTrace();

        }
        return null;
    }



    //聚合解析
    //mobRain 解析
    public static JSONObject GetAdInfo_MOBRAIN_2411(Object mobRainObj)
    {
        // MOBRAIN layout that dispatches on getAdNetworkPlatformId: 1 goes to the CSJ chain, 3 to
        // GDT and 7 to KS. All three read "a" from the wrapper, then "B" on the grandparent class
        // of that object, then "b" on the result; any other id leaves the try block and returns
        // null.
        if(mobRainObj == null){return null;}

        try {
            //判断类型
            int AdNetworkPlatformId = (Integer) ReflectionUtils.invokePrivateMethod(mobRainObj,"getAdNetworkPlatformId");

            if (AdNetworkPlatformId == 1){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                // The grandparent is reached in two getSuperclass steps, each guarded, since "B"
                // is read two levels above the runtime class of the "a" object.
                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"B");
                if(originAD == null)
                    return null;

                // csjAD is not checked here; a null is handed to GetAdInfo_CSJ, where each parser
                // returns null for null input.
                Object csjAD = ReflectionUtils.getPrivateField(originAD,"b");

                return GetAdInfo_CSJ(csjAD);
            }else if(AdNetworkPlatformId == 3){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"B");
                if(originAD == null)
                    return null;

                Object gdtAD = ReflectionUtils.getPrivateField(originAD,"b");

                // GDT gets the same treatment: the inner object from "b" goes to the twelve-layout
                // GDT chain, whose null passes straight back.
                return GetAdInfo_GDT(gdtAD);

            }else if(AdNetworkPlatformId == 7){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"B");
                if(originAD == null)
                    return null;

                Object ksAD = ReflectionUtils.getPrivateField(originAD,"b");

                return GetAdInfo_KS(ksAD);
            }

        } catch (NoSuchFieldException e) {
            // No JSONException catch appears in the MOBRAIN layouts because they never build JSON
            // themselves; the delegated chains catch their own JSON errors.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as 2411 but the inner holder is "C", and the CSJ object is read from its "a" field
     * while GDT and KS still use "b". GetAdInfo_MOBRAIN tries this layout second.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2500(Object mobRainObj)
    {
        if(mobRainObj == null){return null;}

        try {
            //判断类型
            int AdNetworkPlatformId = (Integer) ReflectionUtils.invokePrivateMethod(mobRainObj,"getAdNetworkPlatformId");


            if (AdNetworkPlatformId == 1){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                // Only the holder name changes from "B" to "C"; the two-level class walk above is
                // the same as in 2411.
                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"C");
                if(originAD == null)
                    return null;

                // For id 1 the CSJ object is in "a"; the GDT and KS branches below read "b".
                Object csjAD = ReflectionUtils.getPrivateField(originAD,"a");

                return GetAdInfo_CSJ(csjAD);
            }else if(AdNetworkPlatformId == 3){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"C");
                if(originAD == null)
                    return null;

                Object gdtAD = ReflectionUtils.getPrivateField(originAD,"b");

                return GetAdInfo_GDT(gdtAD);

            }else if(AdNetworkPlatformId == 7){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"C");
                if(originAD == null)
                    return null;

                Object ksAD = ReflectionUtils.getPrivateField(originAD,"b");

                return GetAdInfo_KS(ksAD);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same as 2500 except that all three networks read their ad object from "a" on the "C" holder.
     * GetAdInfo_MOBRAIN tries this layout first.
     */
    public static JSONObject GetAdInfo_MOBRAIN_2600(Object mobRainObj)
    {
        if(mobRainObj == null){return null;}

        try {
            //判断类型
            int AdNetworkPlatformId = (Integer) ReflectionUtils.invokePrivateMethod(mobRainObj,"getAdNetworkPlatformId");

            if (AdNetworkPlatformId == 1){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"C");
                if(originAD == null)
                    return null;

                // A null csjAD still goes to GetAdInfo_CSJ, which returns null after its fourteen
                // attempts.
                Object csjAD = ReflectionUtils.getPrivateField(originAD,"a");

                return GetAdInfo_CSJ(csjAD);
            }else if(AdNetworkPlatformId == 3){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj, "a");
                if (adImpl == null) {
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if (c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if (c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if (c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl, c3, "C");
                if (originAD == null)
                    return null;

                // Here GDT also reads "a", which is the only difference from the 2500 layout's GDT
                // branch.
                Object gdtAD = ReflectionUtils.getPrivateField(originAD, "a");

                return GetAdInfo_GDT(gdtAD);

            }else if(AdNetworkPlatformId == 7){
                //对象源获取
                Object adImpl = ReflectionUtils.getPrivateField(mobRainObj,"a");
                if(adImpl == null){
                    return null;
                }

                Class<?> c1 = adImpl.getClass();
                if(c1 == null)
                    return null;
                Class<?> c2 = c1.getSuperclass();
                if(c2 == null)
                    return null;
                Class<?> c3 = c2.getSuperclass();
                if(c3 == null)
                    return null;

                Object originAD = ReflectionUtils.getPrivateField(adImpl,c3,"C");
                if(originAD == null)
                    return null;

                Object ksAD = ReflectionUtils.getPrivateField(originAD,"a");

                return GetAdInfo_KS(ksAD);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        return null;
    }



    public static void Report(String url, String command, JSONObject bundleObj, boolean DebugExt){
    }

}
