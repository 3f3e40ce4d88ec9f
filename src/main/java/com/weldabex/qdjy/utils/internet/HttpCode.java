package com.weldabex.qdjy.utils.internet;

import com.weldabex.qdjy.constans.BaseUrl;

/**
 * 服务端异常代码
 */
public final class HttpCode {

	/**
	 * 服务器连接路径
	 */
	public static final String URL = "http://shop.example";
	/**
	 * 服务器图片路径
	 */
	public static final String IMAGE_URL = BaseUrl.baseUrl + "/";

	/**
	 * 分享页面路径
	 */
	public static final String URL_SHARE = IMAGE_URL + "/share/";

	/**
	 * 正常连接
	 */
	public static final int HTTP_NORMAL = 1001;
	/**
	 * IO异常
	 */
	public static final int HTTP_IO_EXCEPTION = 1002;
	/**
	 * 连接异常
	 */
	public static final int HTTP_CONNECTION_EXCEPTION = 1003;
	/**
	 * 连接超时
	 */
	public static final int HTTP_CONNECTION_BEYOND_TIME_LIMIT = 1004;
	/**
	 * 参数无效
	 */
	public static final int HTTP_PARAMETER_INVALID = 1005;
	/**
	 * NULL
	 */
	public static final int HTTP_NONE_POINTER_EXCEPTION = 1006;
	/**
	 * 路径解析异常
	 */
	public static final int HTTP_URL_EXCEPTION = 1007;
	/**
	 * 服务器不存在
	 */
	public static final int HTTP_UNKNOWN_HOST = 1008;
	/**
	 * 服务器连接异常
	 */
	public static final int HTTP_SERVER_CONNECTION_FAILED = 1009; 
	/**
	 * 解析异常
	 */
	public static final int HTTP_PARSING_EXCEPTION = 1010;
	/**
	 * AccessToken错误
	 */
	public static final int HTTP_ACCESS_TOKEN_ERROR = 1011;

	/**
	 * 验证码错误
	 */
	public static final int HTTP_VALIDATE_CODE_ERROR=1012;

	/**
	 * 未知异常
	 */
	public static final int HTTP_UNKNOWN_ERROR = 1013;

}
