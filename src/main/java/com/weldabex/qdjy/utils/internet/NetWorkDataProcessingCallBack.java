package com.weldabex.qdjy.utils.internet;

import org.json.JSONObject;

public interface NetWorkDataProcessingCallBack {
	/**
	 * Json处理返回
	 * 
	 * @param jsonObject
	 * @param processedDataType
	 * @param isLogin
	 */
	public void processingData(JSONObject jsonObject,
			String processedDataType, boolean isLogin);

}
