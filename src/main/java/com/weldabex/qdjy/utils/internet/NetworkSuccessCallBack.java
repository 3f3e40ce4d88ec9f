package com.weldabex.qdjy.utils.internet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sysCode receives the request type. StringPostGetRequest catches a JSONException thrown here and
 * prints it.
 */
public interface NetworkSuccessCallBack {
	/**
	 * 网络连接成功回调
	 * 
	 * @param sysCode
	 * @param response
	 */
	public void processingDatas(String sysCode, JSONObject response)
			throws JSONException;

}
