/*
 * Builds the ShanYan auth page config with two custom views: a tappable SMS-login entry that
 * passes the caller's listener to SmsMgr, and a privacy notice that starts hidden. The notice view
 * is kept in a static field so setPrivacyLayoutVisible can reveal it once the page has opened.
 * Each getCConfig call replaces that reference.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.talretia.game.mpsdk.base.OnShanYanLoginLinstener;

/**
 * 闪验授权页配置：加一个“短信验证码登录”入口，和授权页拉起后才显示的协议说明
 */
public class ShanYanUIConfigUtils {
    /**
     * Holds only the notice from the latest getCConfig call; views from earlier calls can no
     * longer be shown here.
     */
    private static TextView sPrivacyView;

    public static ShanYanUIConfig getCConfig(Context context, final OnShanYanLoginLinstener listener) {
        TextView smsEntry = new TextView(context);
        smsEntry.setText("短信验证码登录");
        smsEntry.setTextColor(Color.parseColor("#F06011"));
        smsEntry.setGravity(Gravity.CENTER);
        TextView privacy = new TextView(context);
        privacy.setText("登录即同意《用户协议》和《隐私协议》");
        privacy.setTextColor(Color.parseColor("#bdbdbd"));
        privacy.setVisibility(View.GONE);
        sPrivacyView = privacy;
        return new ShanYanUIConfig.Builder()
                .addCustomView(smsEntry, true, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context ctx, View view) {
                        // The listener captured at config time receives the SMS login result, not
                        // the ShanYan flow.
                        SmsMgr.getInstance().showSmsLoginPage(listener);
                    }
                })
                .addCustomView(privacy, false, null)
                .build();
    }

    /**
     * 授权页拉起成功后显示协议说明
     */
    public static void setPrivacyLayoutVisible() {
        // Does nothing if getCConfig has not run yet.
        if (sPrivacyView != null) {
            sPrivacyView.setVisibility(View.VISIBLE);
        }
    }
}
