/*
 * Serves as the common parent for the app's activities. onCreate removes the title bar and records
 * the screen size, and helpers read login values from the user_login_file preferences. The GET and
 * POST overloads all funnel into HttpData, which hands each request to one shared
 * StringPostGetRequest. When a callback is null, the activity itself takes its place, so
 * subclasses that override processingDatas and netWork receive results without passing listeners.
 * dispatchTouchEvent hides the soft keyboard when a tap lands outside the focused EditText, unless
 * isShouldHideInput is turned off.
 */
package com.weldabex.qdjy.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements NetWorkError,
		NetworkSuccessCallBack {

	public int width;
	public int height;
	static boolean isActive = true;
	/**
	 * Subclasses set this to false, or override isShouldHideInput(), to keep the keyboard open on
	 * outside taps.
	 */
	protected boolean isShouldHideInput = true;
	/**
	 * 初始化界面
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据
	 * @throws JSONException 
	 */
	protected abstract void initDatas() throws JSONException;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is set, so subclasses call
		// setContentView only after this super.onCreate returns.
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获得屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel sizes of the default display, read once at creation; a 1080 by 1920 screen gives
		// width 1080 and height 1920.
		width = dm.widthPixels;
		height = dm.heightPixels;

	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
	}



	@Override
	protected void onStop() {
		super.onStop();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	/**
	 * 设置内容区标题，统一使用id：content
	 * @param info
	 * @return
	 */
	public TextView setContentText(String info){
		TextView tv = (TextView) findViewById(R.id.content);
		// Returns null without error when the current layout has no view with id content.
		if(tv != null){
			tv.setText(info);
		}
		return tv;
	}
	
	
	public String getCurrentUserId() {
		// Each of these getters reads one key from the private user_login_file preferences and
		// falls back to the empty default passed in when the key is absent.
		return SharedPreferencesUtils.getDatasFromSharedPreferences(this,
				"user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
	}
	
	public String getShopId() {
		return SharedPreferencesUtils.getDatasFromSharedPreferences(this,
				"user_login_file", Context.MODE_PRIVATE, "shop_id", "");
	}
	
	public String getIsSeller() {
		return SharedPreferencesUtils.getDatasFromSharedPreferences(this,
				"user_login_file", Context.MODE_PRIVATE, "is_seller", "");
	}
	public String getAdds() {
		return SharedPreferencesUtils.getDatasFromSharedPreferences(this,
				"user_login_file", Context.MODE_PRIVATE, "dizhi", "");
	}
	/**
	 * A public void method taking a View fits a layout's onClick attribute, so buttons can close
	 * the activity directly.
	 */
	public void back(View v) {
		this.finish();
	}

	// 网络请求框架的初始化
	StringPostGetRequest mStringPostGetRequest = new StringPostGetRequest();
	/*
	 * 定义访问接口参数
	 */
	public void HttpData(String method, String url, String flag,
			JSONObject params, NetworkSuccessCallBack successCallBack,
			NetWorkError errorCallBack) {
		// The activity is passed as the request context, and a null success or error callback is
		// replaced by this activity, whose handlers below do nothing unless overridden.
		mStringPostGetRequest.postRequest(
				method,
				url,
				flag,
				this,
				params,
				successCallBack == null ? this : successCallBack,
				errorCallBack == null ? this : errorCallBack
		);
	}

	/*
	 * Get访问网络
	 */

	public void GetHttpData(String url, String flag, JSONObject params,
			NetworkSuccessCallBack successCallBack,
			NetWorkError errorCallBack) {
		HttpData("get", url, flag, params, successCallBack, errorCallBack);
	}
	
	public void GetHttpData(String url,  JSONObject params,
			NetworkSuccessCallBack successCallBack,
			NetWorkError errorCallBack) {
		HttpData("get", url, "", params, successCallBack, errorCallBack);
	}
	
	public void GetHttpData(String url,  JSONObject params
			) {
		HttpData("get", url, "", params, null, null);
	}
	
	public void GetHttpData(String url,  JSONObject params,String flag
			) {
		// Here the flag comes after params, unlike the five-argument form where it comes before
		// them.
		HttpData("get", url, flag, params, null, null);
	}
	/*
	 * Post请求
	 */

	public void PostHttpData(String url, String flag, JSONObject params,
			NetworkSuccessCallBack successCallBack,
			NetWorkError errorCallBack) {
		HttpData("post", url, flag, params, successCallBack, errorCallBack);
	}
	
	public void PostHttpData(String url, JSONObject params,
			NetworkSuccessCallBack successCallBack,
			NetWorkError errorCallBack) {
		HttpData("post", url, "", params, successCallBack, errorCallBack);
	}
	public void PostHttpData(String url, JSONObject params
			) {
		HttpData("post", url, "", params, null, null);
	}
	public void PostHttpData(String url, JSONObject params,String flag
			) {
		HttpData("post", url, flag, params, null, null);
	}
	/**
	 * Default no-op handlers, reached when callers pass null callbacks.
	 */
	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {

	}

	@Override
	public void netWork(String type, String code) {
	}


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	
        // Only ACTION_DOWN is checked, so one tap hides the keyboard once, and the event is always
        // passed on so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The EditText check runs first and returns false for a null focus, so getWindowToken
            // is never called on null.
            if (isShouldHideInput(v, ev) && isShouldHideInput()) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected boolean isShouldHideInput() {
        return isShouldHideInput;
    }

    // 焦点在EditText上且触摸点落在其区域之外时返回true
    private boolean isShouldHideInput(View v, MotionEvent event) {
            if (v != null && (v instanceof EditText)) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // Both sides are measured from the window origin. For an EditText at (40, 200)
                // sized 300 by 60, the bounds run from x 40 to 340 and y 200 to 260, so a tap at
                // (100, 230) returns false and one at (100, 300) returns true. The comparisons are
                // strict, so a tap exactly on an edge counts as outside.
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {

            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
