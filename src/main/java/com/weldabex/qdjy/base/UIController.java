/*
 * Gathers static helpers that build an Intent and start it from the given Context: dialing a
 * number, opening the contact editor, opening sound settings, and opening app screens. The screen
 * helpers that take a status put it in the extras under mobile_value, and toRedBallActivity adds a
 * second int. Each target screen reads its values back under those same keys. No intent here sets
 * FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
 */
package com.weldabex.qdjy.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.weldabex.qdjy.MainActivity;
import com.weldabex.qdjy.RedBallActivity;
import com.weldabex.qdjy.TXCXShowActivity;
import com.weldabex.qdjy.TuiJfRINDActivity;
import com.weldabex.qdjy.activity.myself.ForgetPwdActivity;
import com.weldabex.qdjy.activity.myself.MyOrderActivity;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.ValidationUtils;

/**
 * 页面控制类
 */
public class UIController {
	/**
	 * 打电话
	 * @param mContext 上下文
	 * @param phoneNum 电话号码
	 */
	public static void toCall(Context mContext, String phoneNum) {
		// When ValidationUtils reports the number empty, a long toast is shown and nothing is
		// started.
		if (ValidationUtils.isEmpty(phoneNum)) {
			DialogUtils.showLongToast(mContext, "电话好哈不正确");
		} else {
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed; 12345 becomes the URI tel:12345.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ phoneNum));
			mContext.startActivity(intent);

		}

	}

	/**
	 * 打开联系人新建或编辑页面
	 * @param mContext
	 */
	public static void toOtherActivity(Context mContext) {
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		intent.setType("vnd.android.cursor.item/contact");
		// Each setType call replaces the type set before it, so the intent ends up carrying only
		// the raw_contact type.
		intent.setType("vnd.android.cursor.item/raw_contact");
		intent.putExtra("phone_type", 3);
		mContext.startActivity(intent);
	}

	/**
	 * 打开联系人新建或编辑页面
	 * @param mContext
	 */
	public static void toContact(Context mContext) {
		// Builds the same insert-or-edit intent as the one-argument toOtherActivity.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/person");
		intent.setType("vnd.android.cursor.item/contact");
		intent.setType("vnd.android.cursor.item/raw_contact");
		intent.putExtra("phone_type", 3);
		mContext.startActivity(intent);
	}

	/**
	 * 打开设置铃声界面
	 * @param mContext
	 */
	public static void toSettingSound(Context mContext) {
		Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
		mContext.startActivity(intent);
	}

	/**
	 * 到达某个Activity
	 * @param mContext 上下文
	 * @param activityClass
	 */
	public static void toOtherActivity(Context mContext, Class activityClass) {
		// Starts the given class with no extras.
		Intent intent = new Intent(mContext, activityClass);
		mContext.startActivity(intent);
	}
	/**
	 * 到达登陆某个Activity
	 * @param mContext 上下文
	 * @param loginClass
	 */
	public static void toLoginActivity(Context mContext, Class loginClass) {
		Intent intent = new Intent(mContext, loginClass);
		// Passes ISSHOW_WELCOME as false for the started screen to read.
		intent.putExtra("ISSHOW_WELCOME", false);
		mContext.startActivity(intent);
	}
	/**
	 * 到达MainActivity(传值到MainActivity)
	 * @param mContext 上下文
	 * @param status
	 */
	public static void toMainActivity(Context mContext, int status) {
		Intent intent = new Intent(mContext, MainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	/**
	 * 到达MyOrderActivity订单页面(传值到)
	 * @param mContext 上下文
	 * @param status
	 */
	public static void toMyOrderActivity(Context mContext, int status) {
		Intent intent = new Intent(mContext, MyOrderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	/**
	 * 到达忘记忘记密码ForgetPwdActivity(传值到)
	 * @param mContext 上下文
	 * @param status
	 */
	public static void toForgetPwdActivity(Context mContext, int status) {
		Intent intent = new Intent(mContext, ForgetPwdActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 到达RedBallActivity(传值状态和地址id)
	 * 
	 * @param mContext 上下文
	 * @param status
	 * @param shopid
	 */
	public static void toRedBallActivity(Context mContext, int status,int shopid) {
		Intent intent = new Intent(mContext, RedBallActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status);
		// The shop id travels under the address_id key, so the receiving screen must read it by
		// that name.
		bundle.putInt("address_id", shopid);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	/**
	 * 到达退积分详情页面
	 * @param mContext 上下文
	 * @param status
	 */
	public static void toTuiJfRINDActivity(Context mContext, int status) {
		Intent intent = new Intent(mContext, TuiJfRINDActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status );
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	/**
	 * 到达提现查询页面
	 * @param mContext 上下文
	 * @param status
	 */
	public static void toTXCXShowActivity(Context mContext, int status) {
		Intent intent = new Intent(mContext, TXCXShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mobile_value", status );
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

}
