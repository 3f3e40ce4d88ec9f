package com.weldabex.qdjy.utils.internet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * type is the request type given to postRequest. StringPostGetRequest catches a JSONException thrown here and
 * prints it.
 */
public interface NetworkSuccessCallBack {
	/**
	 * 网络连接成功回调
	 * 
	 * @param type
	 * @param response
	 */
	public void processingDatas(String type, JSONObject response)
			throws JSONException;

}
