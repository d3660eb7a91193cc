/*
 * Shows a full-screen web page that takes payment for one order and reports the result to a
 * listener held in a static field. onCreate reads the pay info from the intent extras and copies
 * its fields. It then builds a query string of order parameters that ends with an MD5 signature,
 * and only after that builds the web view and loads the query against the charge path. The page
 * answers through a web view callback whose action string is mapped to success, failure, cancel or
 * close calls on the listener, and then the activity finishes. Set the listener with
 * setOnMPPayListener before the activity starts.
 */
package com.talretia.game.mpsdk.c.busi.pay;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talretia.game.mpsdk.base.MPPayInfo;
import com.talretia.game.mpsdk.base.OnMPPayListener;
import com.talretia.game.mpsdk.c.busi.AccountManager;
import com.talretia.game.mpsdk.utils.CodeUtil;
import com.talretia.game.mpsdk.utils.ConfigUtil;
import com.talretia.game.mpsdk.utils.DateTimeUtil;
import com.talretia.game.mpsdk.utils.MPSDKLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPSdkUiActivity extends Activity {

	private static final String TAG = "FunSdkUiActivity";
	private RelativeLayout webViewLayout;
	private HWWebView mWebView;
	private String urlString;
	/**
	 * Query string shared by getPayPostData and initViews. It is only ever appended to, so
	 * recharge must run once per instance or the parameters repeat.
	 */
	private StringBuilder postData = new StringBuilder();
	/**
	 * Static, so one listener is shared by every instance and outlives any single page; the web
	 * callback reads it directly.
	 */
	private static OnMPPayListener mOnMPPayListener;
	private MPPayInfo payInfo = null;
	private String cp_orderid = null;
	private String product_name = null;
	private float price = 0f;
	private String ext_data = null;
	private Integer amount = null;
	private String product_id = null;
	private String pay_method = null;
	private String hw_access_token = null;
	private String cp_id = null;
	private String platform = null;
	private String userAccount;
	private int create_time;


	private Map<String, List<String>> infoMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initViews, because it fills urlString and postData, which
		// initViews joins into the loaded URL.
		initData(getIntent().getExtras());
		initViews();
		initEvents();
	}


	private void initEvents() {

		// Registered through a static setter on HWWebView rather than on the mWebView instance.
		HWWebView.setOnWebViewCallBack(new HWWebViewCallback(){

			@Override
			public void callBack(String action, String data) {
				MPSDKLog.payLog("action is " + action + ",  data is " + data);
				// 'fail' and 'nopay' both map to the cancel code and differ only in message; only
				// 'error' maps to the pay-failure code.
				if ("success".equals(action)) {
					mOnMPPayListener.onSuccess(data);
				} else if ("error".equals(action)) {
					mOnMPPayListener.onFail(FunErrorCode.FUN_ERROR_CODE_PAY_FAIL, "pay error");
				} else if ("fail".equals(action)) {
					mOnMPPayListener.onFail(FunErrorCode.FUN_ERROR_CODE_PAY_CANCEL, "cancel pay");
				} else if ("nopay".equals(action)) {
					mOnMPPayListener.onFail(FunErrorCode.FUN_ERROR_CODE_PAY_CANCEL, "no pay");
				} else if ("close".equals(action)) {
					MPSDKLog.payLog("****close--ACTION_CALLBACK_CODE_CLOSE");
					mOnMPPayListener.onClose();
				} else if ("normal_close".equals(action)) {
					MPSDKLog.payLog("****close--ACTION_CALLBACK_CODE_NORMAL_CLOSE");
					mOnMPPayListener.onClose();
				}
				// Runs for every action, including names not matched above, so any callback closes
				// the page.
				finish();

			}
		});

	}

	private void initViews() {
//		封装webview布局
		webViewLayout = new RelativeLayout(this);
		webViewLayout.setBackgroundColor(Color.WHITE );
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webViewLayout.setLayoutParams(layoutParams);

//		封装webview
		mWebView = new HWWebView(this);

		mWebView.setBackgroundColor(Color.WHITE);
		// Passing true also drops disk-cached files, so the payment page loads without cached
		// resources.
		mWebView.clearCache(true);
		mWebView.setFocusable(true);
		mWebView.requestFocus();
		mWebView.requestFocusFromTouch();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);

//		设置webview布局
		LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mWebView.setLayoutParams(webViewLayoutParams);
		//将webview加入webviewlayout
		webViewLayout.addView(mWebView, webViewLayoutParams);
		
		setContentView(webViewLayout);
		
		// With price 6.0 and amount 1, the URL begins '/charge?price=6.0&amount=1&' and ends with
		// '&sign=' plus the MD5 digest.
		mWebView.loadurl(urlString + "?" + postData.toString());
		MPSDKLog.payLog("postData = " + postData.toString());
		WebSettings settings = mWebView.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so the page closes only through the web callback or dissmiss. Other
		// keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void initData(Bundle bundle) {
		// Only the 'pay' action loads pay info; with no extras or any other action, every field
		// stays unset.
		if (null != bundle && bundle.getString("fun_action").equals("pay")) {
			payInfo = bundle.getParcelable("funPayInfo");
			recharge(payInfo);
		}
	}

	public void recharge(MPPayInfo payInfo) {
		if (null == payInfo) {
			MPSDKLog.payLog("初始化支付页面失败");
			return;
		}

		hw_access_token = AccountManager.getInstance().getAccount().getOpenId();
		cp_orderid = payInfo.getCpOrderId();
		price = payInfo.getPrice();
		ext_data = payInfo.getExtData();
		pay_method = payInfo.getPayMethod();
		amount = payInfo.getAmount();
		product_id = payInfo.getProductId();
		product_name = payInfo.getProductName();
		cp_id = ConfigUtil.getCpId();
		platform = "ymo";
		create_time = Integer.valueOf(DateTimeUtil.getTimestamp());
		// A blank order id or product name returns before getPayPostData, so postData stays empty
		// and urlString stays null.
		if (cp_orderid == null || cp_orderid.trim().length() == 0) {
			MPSDKLog.payLog("cp orderid is required!");
			return;
		}

		if (product_name == null || product_name.trim().length() == 0) {
			MPSDKLog.payLog("cp product name is required!");
			return;
		}

		getPayPostData();

		urlString = "/charge";
		try {
			urlString = URLDecoder.decode(urlString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 封装支付参数
	 */
	private void getPayPostData() {
		// Optional numbers are sent only when positive and optional strings only when non-blank.
		// product_name, cp_orderid, uid, cp_id, platform and create_time are always sent.
		if (0f < price) {
			postData.append("price").append("=").append(price).append("&");
		}

		if (amount != null && amount > 0) {
			postData.append("amount").append("=").append(amount).append("&");
		}

		if (ext_data != null && ext_data.trim().length() > 0) {
			// ext_data and product_name are Base64-encoded through CodeUtil before they go into
			// the query.
			postData.append("ext_data").append("=").append(CodeUtil.base64Encode(ext_data)).append("&");
		}
		if (pay_method != null && pay_method.trim().length() > 0) {
			postData.append("pay_method").append("=").append(pay_method.trim()).append("&");
		}

		if (product_id != null && product_id.trim().length() > 0) {
			postData.append("product_id").append("=").append(product_id).append("&");
		}
		postData.append("product_name").append("=").append(CodeUtil.base64Encode(product_name)).append("&");
		postData.append("cp_orderid").append("=").append(cp_orderid).append("&");
		postData.append("uid").append("=").append(hw_access_token).append("&");
		postData.append("cp_id").append("=").append(cp_id).append("&");
		postData.append("platform").append("=").append(platform).append("&");
		postData.append("create_time").append("=").append(create_time).append("&");
		// sign goes last and has no trailing '&'.
		postData.append("sign").append("=").append(getPayHWSign());
	}

	/**
	 * 获得签名
	 */
	private String getPayHWSign() {
		// Builds the signed text with keys in alphabetical order, which differs from the query
		// order, and applies the same inclusion rules to the optional fields.
		StringBuilder origin = new StringBuilder();

		if (amount != null && amount > 0) {
			origin.append("amount").append("=").append(amount).append("&");
		}

		origin.append("cp_id").append("=").append(cp_id).append("&");
		origin.append("cp_orderid").append("=").append(cp_orderid).append("&");
		origin.append("create_time").append("=").append(create_time).append("&");
		if (ext_data != null && ext_data.trim().length() > 0) {
			origin.append("ext_data").append("=")
					.append(CodeUtil.base64Encode(ext_data.trim()))
					.append("&");
		}
		if (pay_method != null && pay_method.trim().length() > 0) {
			origin.append("pay_method").append("=")
					.append(pay_method.trim()).append("&");
		}
		origin.append("platform").append("=").append(platform.trim())
				.append("&");
		if (0f < price) {
			origin.append("price").append("=").append(price).append("&");
		}
		if (product_id != null && product_id.trim().length() > 0) {
			origin.append("product_id").append("=").append(product_id.trim()).append("&");
		}
		origin.append("product_name").append("=").append(CodeUtil.base64Encode(product_name)).append("&");
		// uid ends the list with no trailing '&', so with uid abc the text ends '&uid=abc#'
		// followed by the cp key.
		origin.append("uid").append("=").append(hw_access_token);
		// the cp key is appended after logging so it never reaches the log
		MPSDKLog.payLog("HWSign : " + origin.toString());
		origin.append("#");
		origin.append(ConfigUtil.getCpKey());

		// The MD5 of the whole string, key included, becomes the sign value.
		return CodeUtil.md5(origin.toString());
	}

	/**
	 * Lets outside code close the page; no listener method is called on this path.
	 */
	public void dissmiss() {
		finish();
	}

	/**
	 * Replaces any earlier listener for all instances.
	 */
	public static void setOnMPPayListener(OnMPPayListener payListener) {
		mOnMPPayListener = payListener;
	}

}
