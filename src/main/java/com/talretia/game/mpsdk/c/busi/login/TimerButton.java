/*
 * Drives an SMS verification-code countdown on a button. The constructor reads styled attributes,
 * registers mCodeHandler with SmsMgr and restores a countdown already in progress. A click calls
 * start, which lets the listener gate and request the code, disables the button and has SmsMgr run
 * the timer. SmsMgr reports each tick (what 1, remaining count in obj) and the finish (what 2)
 * back through mCodeHandler, which updates text and styling. update applies the enabled or
 * disabled colours; stop cancels the timer, clears the saved countdown and shows againText.
 */
package com.talretia.game.mpsdk.c.busi.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.talretia.game.mpsdk.R;
import com.talretia.game.mpsdk.utils.MPSDKLog;

/**
 * 计时按钮
 */

public class TimerButton extends AppCompatButton implements View.OnClickListener {

    /**
     * Countdown length used when the countSeconds attribute is absent.
     */
    private final int DEFAULT_COUNT_SECOND = 60;

    // 按钮可用时的背景及文字颜色
    private Drawable enableBg;
    /**
     * A colour of 0 counts as unset, because update skips any colour equal to 0.
     */
    private int enableBgColor, enableTextColor;

    // 按钮不可用时的背景及文字颜色
    private Drawable unEnableBg;
    private int unEnableBgColor, unEnableTextColor;

    // 各种按钮文字
    private String normalText, timerText, againText;

    // 倒计时秒数
    private long countSeconds = DEFAULT_COUNT_SECOND;

    // 是否加载完成后自动开始计时
    private boolean autoStart;

    // 计时实现工具
    private CountDownTimer countDownTimer;
    /**
     * Optional; when null, start skips the readiness check and counts down at once.
     */
    private TimerButton.OnClickListener mOnClickListener;

    public TimerButton(final Context context) {
        this(context, null);
    }

    public TimerButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性配置
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimerButton, defStyleAttr, 0);
        // The handler is registered first so SmsMgr's tick and finish messages reach this button;
        // the saved countdown lets a recreated view resume showing a running count.
        SmsMgr.getInstance().setCountDownTimerHandler(mCodeHandler);
        long lastCountdown = SmsMgr.getInstance().getLastCountdown();
        SmsMgr.getInstance().getLastPhoneNo();
        if (a != null) {
            //倒计时秒数
            countSeconds = a.getInteger(R.styleable.TimerButton_countSeconds, DEFAULT_COUNT_SECOND);
            //默认文字
            normalText = a.getString(R.styleable.TimerButton_normalText);
            //计时文字
            timerText = a.getString(R.styleable.TimerButton_timerText);
            //重新获取文字
            againText = a.getString(R.styleable.TimerButton_againText);
            //背景未设置时
            if (getBackground() == null) {
                //可用状态时的背景
                enableBg = a.getDrawable(R.styleable.TimerButton_enableBg);
                //不可用状态时的背景
                unEnableBg = a.getDrawable(R.styleable.TimerButton_unEnableBg);
                //可用背景未设置时,设置颜色
                if (enableBg == null) {
                    // Read only when no drawable was resolved for the same attribute; defaults to
                    // red.
                    enableBgColor = a.getColor(R.styleable.TimerButton_enableBg, Color.RED);
                }
                //不可用背景未设置时,设置颜色
                if (unEnableBg == null) {
                    unEnableBgColor = a.getColor(R.styleable.TimerButton_unEnableBg, Color.WHITE);
                }
            }
            //可用文字颜色
            enableTextColor = a.getColor(R.styleable.TimerButton_enableTextColor, Color.BLACK);
            //不可用文字颜色
            unEnableTextColor = a.getColor(R.styleable.TimerButton_unEnableTextColor, Color.GRAY);
            //加载完成后自动开始计时
            autoStart = a.getBoolean(R.styleable.TimerButton_autoStart, false);
            // No reads from the TypedArray may follow this call.
            a.recycle();
        }
        // Empty or missing texts become "" so setText and String.format never receive null; an
        // empty timerText shows a blank countdown.
        if (TextUtils.isEmpty(normalText)) {
            normalText = "";
        }
        if (TextUtils.isEmpty(timerText)) {
            timerText = "";
        }
        if (TextUtils.isEmpty(againText)) {
            againText = "";
        }
        // A saved value of 1..countSeconds means a countdown is still running. With timerText
        // "%ss" and 42, this shows "42s".
        if (lastCountdown > 0 && lastCountdown <= countSeconds) {
            setText(String.format(timerText, lastCountdown));
            // Only the disabled styling is applied here; the enabled flag itself is set by the
            // first tick message.
            update(false);
        } else {
            setText(normalText);
            update(isEnabled());
        }

        // This class implements View.OnClickListener, so the View overload is chosen, not the
        // TimerButton.OnClickListener setter below.
        setOnClickListener(this);
        if (autoStart) {
            // Passing false means the listener's isReady check still applies.
            start(false);
        }
    }

    @Override
    public void onClick(final View v) {
        // toSend is false, so a listener that is not ready blocks the countdown.
        start(false);
    }

    /**
     * Message 1 is a tick whose obj is the remaining count, formatted with timerText, so obj 30
     * with "%ss" shows "30s"; message 2 means the countdown ended. Other codes are ignored.
     */
    Handler mCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MPSDKLog.smsLog("handleMessage==" + msg.what);
            if (msg.what == 1) {
                MPSDKLog.smsLog("11111111111111111==" + msg.obj.toString());
                // Disabling on every tick also blocks clicks on a button that restored a running
                // countdown.
                setEnabled(false);
                update(isEnabled());
                setText(String.format(timerText, msg.obj.toString()));
            } else if (msg.what == 2) {
                MPSDKLog.smsLog("22222222222222222");
                resetButton();
            }
        }
    };

    /**
     * 点击回调
     */
    public TimerButton setOnClickListener(final TimerButton.OnClickListener onClickListener) {
        // Returns this so setters can be chained.
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * 设置计时秒数
     */
    public TimerButton setCountSeconds(final long countSeconds) {
        // Only the next start uses this value; the constructor's restore check has already used
        // the attribute value.
        this.countSeconds = countSeconds;
        return this;
    }

    /**
     * 设置默认文字
     */
    public TimerButton setNormalText(final String normalText) {
        this.normalText = TextUtils.isEmpty(normalText) ? "" : normalText;
        return this;
    }

    /**
     * 设置计时文字
     */
    public TimerButton setTimerText(final String timerText) {
        this.timerText = TextUtils.isEmpty(timerText) ? "" : timerText;
        return this;
    }

    /**
     * 设置重新获取文字
     */
    public TimerButton setAgainText(final String againText) {
        this.againText = TextUtils.isEmpty(againText) ? "" : againText;
        return this;
    }

    /**
     * 设置可用时的背景
     */
    public void setEnableBg(final Drawable enableBg) {
        // Takes effect the next time update runs.
        this.enableBg = enableBg;
    }

    /**
     * 设置不可用时的背景
     */
    public void setUnEnableBg(final Drawable unEnableBg) {
        this.unEnableBg = unEnableBg;
    }

    /**
     * 设置可用时的背景颜色
     */
    public void setEnableBgColor(final int enableBgColor) {
        this.enableBgColor = enableBgColor;
    }

    /**
     * 设置不可用时的背景颜色
     */
    public void setUnEnableBgColor(final int unEnableBgColor) {
        this.unEnableBgColor = unEnableBgColor;
    }

    /**
     * 设置可用时的文字颜色
     */
    public void setEnableTextColor(final int enableTextColor) {
        this.enableTextColor = enableTextColor;
    }

    /**
     * 设置不可用时的文字颜色
     */
    public void setUnEnableTextColor(final int unEnableTextColor) {
        this.unEnableTextColor = unEnableTextColor;
    }

    /**
     * 开始倒数计时
     */
    public void start(boolean toSend) {
        MPSDKLog.smsLog("start--->");
        // toSend true skips the listener. Otherwise a listener that is not ready makes start
        // return without disabling or counting, and a ready one gets onGetVerifyCode before the
        // countdown begins.
        if (mOnClickListener != null && !toSend) {
            if (mOnClickListener.isReady()) {
                mOnClickListener.onGetVerifyCode(this);
            } else {
                return;
            }
        }

        // 按钮不可用
        setEnabled(false);

        // SmsMgr owns the timer; the returned handle is kept so stop can cancel it.
        countDownTimer = SmsMgr.getInstance().startCountDownTimer(countSeconds);
        update(isEnabled());
    }

    /**
     * 停止倒计时
     */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A zero saved count keeps a button created later from restoring this countdown.
        SmsMgr.getInstance().setLastCountdown(0);
        resetButton();
    }

    /**
     * 重置按钮状态
     */
    private void resetButton() {
        setEnabled(true);
        // 重新获取文字
        setText(againText);
        update(isEnabled());
    }

    /**
     * 根据按钮状态更新背景及样式等
     */
    public void update(final boolean isEnabled) {
        // The drawable is applied before the colour, so when both are set the colour wins.
        if (isEnabled) {
            if (enableBg != null) {
                setBackgroundDrawable(enableBg);
            }

            if (enableBgColor != 0) {
                setBackgroundColor(enableBgColor);
            }

            if (enableTextColor != 0) {
                setTextColor(enableTextColor);
            }
        } else {
            if (unEnableBg != null) {
                setBackgroundDrawable(unEnableBg);
            }

            if (unEnableBgColor != 0) {
                setBackgroundColor(unEnableBgColor);
            }

            if (unEnableTextColor != 0) {
                setTextColor(unEnableTextColor);
            }
        }
    }

    /**
     * 点击回调
     */
    public interface OnClickListener {
        /**
         * Called before onGetVerifyCode; returning false stops start before the button changes
         * state.
         */
        boolean isReady();
        void onGetVerifyCode(final View timerButton);
    }
}
