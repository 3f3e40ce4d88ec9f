/*
 * Builds request URLs on HttpCode.URL with a fixed area query, and wraps a JSONObject's text under
 * one "parameter" key for form posts.
 */
package com.weldabex.qdjy.utils.internet;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request请求联系管理
 */
public class RequestUtil {

	public RequestUtil() {

	}

	/**
	 * The result is HttpCode.URL + uri + "?area=" + the fixed district; e.g. uri "/shop" gives
	 * HttpCode.URL + "/shop?area=" plus that district.
	 */
	public static String getRequestUrl(Context context, String uri, boolean isContainsToken,String fileName,int mode) {


		StringBuffer sb=new StringBuffer();
		sb.append(HttpCode.URL);
		sb.append(uri);
		sb.append("?");
		sb.append("area");
		sb.append("=");
		sb.append("锦江区");

		return sb.toString();
	}

	/**
	 * 获取 Post Request请求Map
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static Map<String, String> getRequestMap(JSONObject jsonObject) {

		Map<String, String> mMap = new HashMap<String, String>();

		// A null jsonObject throws NullPointerException here.
		mMap.put("parameter", jsonObject.toString());

		return mMap;
	}

}
