/*
 * Process-wide SMS login manager that the login screen reaches through getInstance. fetchSmsCode
 * and verifySmsCode send GET requests through HttpUtil and turn the JSON reply into listener
 * calls: 2010 means a code was sent, 2020 means it was accepted, and any other value is passed on
 * with its message. Transport errors, empty bodies and unparsable JSON become "C400".
 * verifySmsCode also reports to the listener stored by showSmsLoginPage and, on success, logs in
 * through LoginManager; the A-suffixed variants do neither, and fetchASmsCode does not record the
 * number. startCountDownTimer records the seconds left and forwards ticks to the Handler set by
 * setCountDownTimerHandler.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.talretia.game.mpsdk.base.Account;
import com.talretia.game.mpsdk.base.OnFetchSmsCodeListener;
import com.talretia.game.mpsdk.base.OnLoginListener;
import com.talretia.game.mpsdk.base.OnShanYanLoginLinstener;
import com.talretia.game.mpsdk.base.OnVerifySmsCodeListener;
import com.talretia.game.mpsdk.c.busi.LoginManager;
import com.talretia.game.mpsdk.utils.AppUtil;
import com.talretia.game.mpsdk.utils.HttpUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;
import com.talretia.game.mpsdk.utils.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsMgr {

    private CountDownTimer countDownTimer;
    /**
     * Receives countdown ticks: message 1 carries the whole seconds left as obj, and message 2
     * means finished. While it is null, as after the screen's onDestroy, no messages are sent, but
     * the timer keeps running and keeps updating mLastCountdown.
     */
    private Handler mHandler;

    /**
     * Set by showSmsLoginPage and read by verifySmsCode and its response handler, which report
     * outcomes to it as well as to the per-call listener.
     */
    private OnShanYanLoginLinstener mOnShanYanLoginLinstener;
    private Activity mContext;

    /**
     * Both are read by the login screen's initData to restore the number. mLastPhoneNo is written
     * by fetchSmsCode, and mLastCountdown by the timer, where 0 means none is running.
     */
    private String mLastPhoneNo = "";
    private long mLastCountdown = 0;

    private static final Singleton<SmsMgr> INSTANCE = new Singleton<SmsMgr>() {
        @Override
        protected SmsMgr create() {
            return new SmsMgr();
        }
    };

    private SmsMgr() {

    }

    public static final SmsMgr getInstance() {
        return INSTANCE.get();
    }


    public void initLoginDialog(Activity activity) {
        mContext = activity;
    }


    public void showLoginDialog() {
    }

    public void closeLoginDialog() {
    }


    public void setLastCountdown(long v) {
        mLastCountdown = v;
    }

    public long getLastCountdown() {
        return mLastCountdown;
    }

    public void setLastPhoneNo(String phoneNo) {
        mLastPhoneNo = phoneNo;
    }

    public String getLastPhoneNo() {
        return mLastPhoneNo;
    }

    public void showSmsLoginPage(OnShanYanLoginLinstener loginLinstener) {
        mOnShanYanLoginLinstener = loginLinstener;
        Intent intent  = new Intent();
        intent.setClass(AppUtil.getCurContext(), SmsLoginActivity.class);
        // The new-task flag lets startActivity run from a context that may not be an Activity,
        // which AppUtil.getCurContext() is not shown to guarantee.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.getCurContext().startActivity(intent);
    }

    /**
     * 获取短信验证码
     */
    public void fetchSmsCode(final long phoneNumber, final OnFetchSmsCodeListener onFetchSmsCodeListener) {
        // Recorded before the request, so the number is kept even if sending fails. It is stored
        // as decimal text, so 13812345678 becomes "13812345678".
        setLastPhoneNo(phoneNumber+"");
        String url = "https://sms.example/sms/index?v=1&mobile="+phoneNumber;
        MPSDKLog.smsLog("fetch code,url="+url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                MPSDKLog.smsLog("fetch code,response="+response);
                doHandleFetchSmsCodeResponse(response,onFetchSmsCodeListener);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.smsLog("fetch code,errorMsg="+errorMsg);
                if (onFetchSmsCodeListener!=null) {
                    // Transport failures use the local code C400 with HttpUtil's message, the same
                    // code used for empty or unparsable replies.
                    onFetchSmsCodeListener.onFail("C400",errorMsg);
                }
            }
        });
    }

    /**
     * Same request and reply handling as fetchSmsCode, but mLastPhoneNo is left untouched.
     */
    public void fetchASmsCode(final long phoneNumber, final OnFetchSmsCodeListener onFetchSmsCodeListener) {
        String url = "https://sms.example/sms/index?v=1&mobile="+phoneNumber;
        MPSDKLog.smsLog("fetch code,url="+url);
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                MPSDKLog.smsLog("fetch code,response="+response);
                doHandleFetchSmsCodeResponse(response,onFetchSmsCodeListener);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.smsLog("fetch code,errorMsg="+errorMsg);
                if (onFetchSmsCodeListener!=null) {
                    onFetchSmsCodeListener.onFail("C400",errorMsg);
                }
            }
        });
    }

    /**
     * 验证短信验证码
     */
    public void verifySmsCode(final long phoneNumber, final int code, final OnVerifySmsCodeListener onVerifySmsCodeListener) {
        String url = "https://sms.example/sms/check?mobile="+phoneNumber+"&code="+code;
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                MPSDKLog.smsLog("verify code, response="+response);
                doHandleVerifySmsCodeResponse(response,phoneNumber,onVerifySmsCodeListener);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.smsLog("verify code, errorMsg="+errorMsg);
                if (onVerifySmsCodeListener!=null) {
                    onVerifySmsCodeListener.onFail("C400",errorMsg);
                }
                // verifySmsCode also reports transport failures to the stored login listener;
                // verifyASmsCode does not at the same point.
                if (mOnShanYanLoginLinstener!=null) {
                    mOnShanYanLoginLinstener.onLoginError("C400",errorMsg);
                }
            }
        });
    }

    public void verifyASmsCode(final long phoneNumber, final int code, final OnVerifySmsCodeListener onVerifySmsCodeListener) {
        String url = "https://sms.example/sms/check?mobile="+phoneNumber+"&code="+code;
        HttpUtil.get(url, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                MPSDKLog.smsLog("verify1 code, response="+response);
                doHandleVerifyASmsCodeResponse(response,phoneNumber,onVerifySmsCodeListener);
            }

            @Override
            public void onError(String errorMsg) {
                MPSDKLog.smsLog("verify1 code, errorMsg="+errorMsg);
                if (onVerifySmsCodeListener!=null) {
                    onVerifySmsCodeListener.onFail("C400",errorMsg);
                }
            }
        });
    }

    private void doHandleVerifySmsCodeResponse(String response, final long phoneNumber, final OnVerifySmsCodeListener listener) {
        if (response!=null&&!response.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getInt throws JSONException when code is missing or not numeric, which lands in
                // the C400 branch; optString yields an empty message instead of failing.
                int code = jsonObject.getInt("code");
                String message = jsonObject.optString("message");
                if (2020==code) {
                    MPSDKLog.smsLog("verify code success.");

                    // Order on success: the per-call listener first, then the stored listener with
                    // the number as text and an empty second argument, then
                    // LoginManager.loginWithAccount with the same number, whose result callbacks
                    // are all empty.
                    listener.onSuccess();

                    if (mOnShanYanLoginLinstener!=null) {
                        mOnShanYanLoginLinstener.onSuccess(phoneNumber+"","");
                    }

                    LoginManager.getInstance().loginWithAccount(phoneNumber + "", new OnLoginListener() {
                        @Override
                        public void onSuccess(Account account) {

                        }
                        @Override
                        public void onError(String code, String msg) {

                        }

                        @Override
                        public void onDenied() {

                        }
                        @Override
                        public void onGetUserInfo(String openId, String accessToken, String nickName, String nickurl) {

                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    MPSDKLog.smsLog("verify code fail, code="+code + " , message="+message);
                    listener.onFail(code+"",message);

                    if (mOnShanYanLoginLinstener!=null) {
                        mOnShanYanLoginLinstener.onLoginError(code+"",message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MPSDKLog.smsLog("verify code , json解析失败.");
                listener.onFail("C400", "json 解析失败.");

                if (mOnShanYanLoginLinstener!=null) {
                    mOnShanYanLoginLinstener.onLoginError("C400","json 解析失败.");
                }
            }
        } else {
            // An empty or whitespace-only body gives the per-call listener "response is null." but
            // gives the stored listener a different message; both get C400.
            MPSDKLog.smsLog("verify code , response is null.");
            listener.onFail("C400","response is null.");

            if (mOnShanYanLoginLinstener!=null) {
                mOnShanYanLoginLinstener.onLoginError("C400","未知错误");
            }
        }
    }


    /**
     * Same parsing as above, but only the per-call listener hears the result, and no account login
     * follows a 2020 reply.
     */
    private void doHandleVerifyASmsCodeResponse(String response, final long phoneNumber, final OnVerifySmsCodeListener listener) {
        if (response!=null&&!response.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                String message = jsonObject.optString("message");
                if (2020==code) {
                    MPSDKLog.smsLog("verify1 code success.");
                    listener.onSuccess();

                } else {
                    MPSDKLog.smsLog("verify1 code fail, code="+code + " , message="+message);
                    listener.onFail(code+"",message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MPSDKLog.smsLog("verify code , json解析失败.");
                listener.onFail("C400", "json 解析失败.");
            }
        } else {
            MPSDKLog.smsLog("verify1 code , response is null.");
            listener.onFail("C400","response is null.");
        }
    }

    private void doHandleFetchSmsCodeResponse(String response, OnFetchSmsCodeListener listener) {
        if (response!=null&&!response.trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt("code");
                String message = jsonObject.optString("message");
                if (2010==code) {
                    MPSDKLog.smsLog("fetch code success.");
                    listener.onSuccess();
                } else {
                    MPSDKLog.smsLog("fetch code fail, code="+code + " , message="+message);
                    listener.onFail(code+"",message);
                }
            } catch (Exception e) {
                MPSDKLog.smsLog("fetch code , json解析失败.");
                listener.onFail("C400", "json 解析失败.");
            }
        } else {
            MPSDKLog.smsLog("fetch code , response is null.");
            listener.onFail("C400","response is null.");
        }
    }

    public CountDownTimer startCountDownTimer(long countSeconds) {

        // countSeconds is in seconds, and one extra second is added to the duration, so 60 gives
        // 61000 ms in 1000 ms steps. millisUntilFinished/1000 truncates, so the extra second keeps
        // the first shown value from falling a step below countSeconds.
        countDownTimer = new CountDownTimer(countSeconds * 1000 + 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long showTime = millisUntilFinished/1000;
                // Written before the Handler check, so the remaining time is kept even with no
                // screen attached; this is the value initData reads when the screen reopens.
                SmsMgr.getInstance().setLastCountdown(showTime);
                MPSDKLog.smsLog("showTime = "+showTime);
                if (mHandler!=null) {
                    mHandler.obtainMessage(1,showTime).sendToTarget();
                }
            }

            @Override
            public void onFinish() {
                MPSDKLog.smsLog("timer onFinish");
                // Reset to 0 so a reopened screen does not treat a finished countdown as still
                // running.
                SmsMgr.getInstance().setLastCountdown(0);
                if (mHandler!=null) {
                    mHandler.obtainMessage(2).sendToTarget();
                }
            }
        };
        countDownTimer.start();
        // The running timer is kept in countDownTimer and also returned to the caller.
        return countDownTimer;
    }

    public void setCountDownTimerHandler(Handler handler) {
        mHandler = handler;
    }
}
