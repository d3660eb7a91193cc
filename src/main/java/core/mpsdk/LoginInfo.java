/*
 * Holds the account and third-party user info gathered at login and turns them into one JSON
 * string; either part may be left unset.
 */
package core.mpsdk;

import com.talretia.game.mpsdk.base.Account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果：帐号与用户信息，以JSON交给JS
 */
public class LoginInfo {
    private Account account;
    private UserInfo userinfo;

    public void setAccount(Account account) {
        this.account = account;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * The fields of an unset part are omitted, so with neither part set the result is "{}"; user
     * info is nested as an object under "userinfo".
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            if (account != null) {
                json.put("openid", account.getOpenId());
                json.put("username", account.getUserName());
                json.put("createTime", account.getCreateTime());
                json.put("lastLoginTime", account.getLastLoginTime());
            }
            if (userinfo != null) {
                json.put("userinfo", userinfo.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
