/*
 * Third-party profile parsed from a WeChat user JSON and written back out by toJson under the same
 * five keys.
 */
package core.mpsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方平台的用户信息
 */
public class UserInfo {
    /**
     * Fields start as "" and 0, so toJson never writes a null.
     */
    private String openid = "";
    private String unionid = "";
    private String nickname = "";
    private String headimgurl = "";
    private int sex = 0;

    /**
     * 由微信用户信息JSON生成，解析失败时各项为空
     */
    public static UserInfo creatFromJsonString_WX(String json) {
        UserInfo info = new UserInfo();
        try {
            JSONObject obj = new JSONObject(json);
            // optString and optInt give "" and 0 for missing keys, and a non-numeric sex becomes
            // 0. A parse exception leaves every field at its default, because parsing finishes
            // before any field is set.
            info.openid = obj.optString("openid");
            info.unionid = obj.optString("unionid");
            info.nickname = obj.optString("nickname");
            info.headimgurl = obj.optString("headimgurl");
            info.sex = obj.optInt("sex");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return info;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("openid", openid)
                .put("unionid", unionid)
                .put("nickname", nickname)
                .put("headimgurl", headimgurl)
                .put("sex", sex);
    }
}
