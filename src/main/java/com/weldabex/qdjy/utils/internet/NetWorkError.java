package com.weldabex.qdjy.utils.internet;

/**
 * StringPostGetRequest calls netWork with the request type and "1" on any Volley error.
 */
public interface NetWorkError {
	/**
	 * 网络连接错误
	 * 
	 * @param type
	 * @param code
	 */
	public void netWork(String type, String code);

}
