/*
 * Runs the phone-number and SMS-code login screen. onCreate binds the views, refills the phone
 * field when SmsMgr reports a countdown still running, builds the tappable agreement line and
 * wires the listeners. Tapping the code button checks the number's format and then asks
 * SmsMgr.fetchSmsCode to send a code. Tapping login checks the agreement box, the number and a
 * six-character code, then calls SmsMgr.verifySmsCode. On success it calls
 * ShanyanMgr.finishAuthActivity and finishes this screen; on any outcome it re-enables the login
 * button.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.talretia.game.mpsdk.R;
import com.talretia.game.mpsdk.base.OnFetchSmsCodeListener;
import com.talretia.game.mpsdk.base.OnVerifySmsCodeListener;
import com.talretia.game.mpsdk.c.Utils;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every SmsMgr call goes through getInstance(), so state such as the last phone number and the
 * seconds left outlives this activity and is seen again when the screen is reopened.
 */
public class SmsLoginActivity extends AppCompatActivity {

    private ImageView closeIv; // 关闭界面
    private AppCompatEditText phoneTv; // 输入手机号码
    private AppCompatEditText codeTv; // 验证码
    private CheckBox checkBox; // 用户协议/隐私协议 勾选框
    private TextView checkTv; // 用户协议/隐私协议文本
    private TimerButton timerButton; // 获取验证码按钮
    private Button loginBtn; // 登录按钮

    /**
     * Mirrors the agreement CheckBox through onCheckedChanged. doLogin reads this flag rather than
     * the box, so it stays false until the box fires a change.
     */
    private boolean checkedState = false;

    private View.OnClickListener coloseOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SmsLoginActivity.this.finish();
        }
    };

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MPSDKLog.smsLog("协议勾选状态:"+isChecked);
            checkedState = isChecked;
        }
    };

    private View.OnClickListener loginOnLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MPSDKLog.smsLog("点击了登录按钮");
            // Login goes ahead only when Utils.isTimeEnabled() returns true; otherwise the tap is
            // logged and ignored.
            if (Utils.isTimeEnabled()) {
                MPSDKLog.smsLog("点击了登录按钮1");
                doLogin();
            }
        }
    };

    private TimerButton.OnClickListener timerBtnOnClickListener = new TimerButton.OnClickListener() {
        @Override
        public boolean isReady() {
            MPSDKLog.smsLog("点击了获取验证码按钮");
            String phone = "";
            if (phoneTv.getText() == null) {
                phone = "";
            } else {
                phone = phoneTv.getText().toString().trim();
            }
            MPSDKLog.smsLog("phone="+phone);
            // This is the full format check through isMobileNO. doGetVerifyCode itself rejects
            // only an empty number, so a malformed number is stopped here, with a toast and false.
            if (!(phone!=null&&!phone.isEmpty()&&isMobileNO(phone))) {
                AbScreenUtils.showToast(SmsLoginActivity.this,"请正确输入电话号码");
                return false;
            }
            return true;
        }
        @Override
        public void onGetVerifyCode(View view) {
            MPSDKLog.smsLog("开始获取验证码");
            doGetVerifyCode();
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set. initView must come first after it, because initData and initEvent use the fields
        // it assigns.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sms_code_login_layout);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        closeIv = findViewById(R.id.sms_login_close);
        phoneTv = findViewById(R.id.sms_login_phone);
        codeTv = findViewById(R.id.sms_login_code);
        checkBox = findViewById(R.id.sms_login_check);
        checkTv = findViewById(R.id.sms_login_check_text);
        timerButton = findViewById(R.id.sms_login_fecth_code);
        loginBtn = findViewById(R.id.sms_login_btn);
    }

    private void initEvent() {
        closeIv.setOnClickListener(coloseOnClickListener);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        loginBtn.setOnClickListener(loginOnLickListener);
        timerButton.setOnClickListener(timerBtnOnClickListener);
    }

    private void initData() {

        // Both values are what SmsMgr recorded: the number when fetchSmsCode ran, and the seconds
        // left on each timer tick. A value in 1..60, such as 42, means a countdown from an earlier
        // visit is still running, so the number the code went to is shown again. 0 means no
        // countdown is running or it has finished.
        long initTimeLeft = SmsMgr.getInstance().getLastCountdown();
        String initPhoneNo = SmsMgr.getInstance().getLastPhoneNo();
        if (initTimeLeft > 0&&initTimeLeft<=60) {
            phoneTv.setText(initPhoneNo);
        }

        SpannableStringBuilder style = new SpannableStringBuilder();
        // The span offsets below are char indexes into this 20-character text: 0–7 is the lead-in,
        // 7–13 is 《用户协议》, 13–14 is 和, and 14–20 is 《隐私协议》. Changing the wording means recomputing
        // every offset.
        style.append("我已阅读并同意《用户协议》和《隐私协议》");
        ForegroundColorSpan grey = new ForegroundColorSpan(Color.parseColor("#bdbdbd"));
        ForegroundColorSpan orange = new ForegroundColorSpan(Color.parseColor("#F06011"));
        style.setSpan(grey,0,7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(orange,7,13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#bdbdbd")),13,14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#F06011")),14,style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        ClickableSpan ua = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F06011"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                MPSDKLog.smsLog("点击了用户协议");
                // Both agreement spans open UserAgreeActivity and differ only in the title extra;
                // they use the same isTimeEnabled gate as the login button.
                if (Utils.isTimeEnabled()) {
                    MPSDKLog.smsLog("点击了用户协议1");
                    Intent intent = new Intent(SmsLoginActivity.this, UserAgreeActivity.class);
                    intent.putExtra("title","用户协议");
                    startActivityForResult(intent,0x22b);
                }
            }
        };

        ClickableSpan pa = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#F06011"));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                MPSDKLog.smsLog("点击了隐私协议");
                if (Utils.isTimeEnabled()) {
                    MPSDKLog.smsLog("点击了隐私协议1");
                    Intent intent = new Intent(SmsLoginActivity.this, UserAgreeActivity.class);
                    intent.putExtra("title","隐私协议");
                    startActivityForResult(intent,0x22b);
                }
            }
        };

        // The clickable spans cover the same ranges as the orange color spans, so only the
        // bracketed titles respond to taps.
        style.setSpan(ua,7,13, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(pa,14,style.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The transparent highlight hides the background LinkMovementMethod paints on a tapped
        // span. setMovementMethod is what lets the ClickableSpans receive clicks at all.
        checkTv.setHighlightColor(Color.TRANSPARENT);

        checkTv.setText(style);
        checkTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // The countdown outlives this screen; its ticks no longer reach this screen's button.
        SmsMgr.getInstance().setCountDownTimerHandler(null);
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void doGetVerifyCode() {
        String phone = "";
        if (phoneTv.getText() == null) {
            phone = "";
        } else {
            phone = phoneTv.getText().toString().trim();
        }
        MPSDKLog.smsLog("phone="+phone);
        // Only emptiness is checked here because isReady has already applied isMobileNO. The
        // trimmed digits are parsed with Long.valueOf, so "13812345678" becomes 13812345678L.
        if (!(phone!=null&&!phone.isEmpty())) {
            return;
        }
        MPSDKLog.smsLog("phone="+phone);
        SmsMgr.getInstance().fetchSmsCode(Long.valueOf(phone), new OnFetchSmsCodeListener() {
            @Override
            public void onSuccess() {
                AbScreenUtils.showToast(SmsLoginActivity.this, "验证码获取成功");
            }

            @Override
            public void onFail(String code,String msg) {
                // Server code 3000 gets its own message. Every other failure, including the C400
                // that SmsMgr uses for network, parse and empty-response errors, shows the generic
                // one.
                if ("3000".equals(code)) {
                    AbScreenUtils.showToast(SmsLoginActivity.this, "请输入正确的手机号码");
                } else {
                    AbScreenUtils.showToast(SmsLoginActivity.this, "验证码获取失败");
                }
            }
        });
    }

    private void doLogin() {
        // The button stays disabled until there is an outcome. Each early return re-enables it and
        // the async callbacks re-enable it on the UI thread, so a second tap cannot start another
        // verification in the meantime.
        loginBtn.setEnabled(false);
        if (!checkedState) {
            AbScreenUtils.showToast(SmsLoginActivity.this, "请勾选并同意服务条款");
            loginBtn.setEnabled(true);
            return ;
        }
        String phone = phoneTv.getText() == null ? "" : phoneTv.getText().toString().trim();
        String code = codeTv.getText() == null ? "" : codeTv.getText().toString().trim();
        MPSDKLog.smsLog("phone="+phone +", code="+code);
        if (!(phone!=null&&!phone.isEmpty()&&isMobileNO(phone))) {
            AbScreenUtils.showToast(SmsLoginActivity.this, "请正确输入电话号码");
            loginBtn.setEnabled(true);
            return ;
        }
        // Exactly six characters are required; they are parsed with Integer.valueOf before the
        // request.
        if (!(code!=null&&!code.isEmpty()&&code.length()==6)) {
            AbScreenUtils.showToast(SmsLoginActivity.this, "请正确输入验证码");
            loginBtn.setEnabled(true);
            return ;
        }
        SmsMgr.getInstance().verifySmsCode(Long.valueOf(phone), Integer.valueOf(code), new OnVerifySmsCodeListener() {
            @Override
            public void onSuccess() {
                // The callback is treated as possibly arriving off the main thread, so the view
                // change and finish are posted through runOnUiThread.
                SmsLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginBtn.setEnabled(true);
                        ShanyanMgr.getInstance().finishAuthActivity();
                        SmsLoginActivity.this.finish();
                    }
                });
            }
            @Override
            public void onFail(String code, String msg) {
                AbScreenUtils.showToast(SmsLoginActivity.this, "登录失败");
                SmsLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginBtn.setEnabled(true);
                    }
                });
            }
        });

    }

    public boolean isMobileNO(String mobiles){
        if(TextUtils.isEmpty(mobiles)){
            return false;
        }
        // Matches the whole string: 11 digits, a 1, then one of 3–9, then nine more. "13812345678"
        // passes; "12812345678" fails on its second digit; a 12-digit string fails because
        // matches() needs the entire input.
        Pattern p = Pattern.compile("[1][3456789]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
