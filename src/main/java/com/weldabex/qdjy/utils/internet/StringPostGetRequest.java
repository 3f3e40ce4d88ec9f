/*
 * Sends GET or POST calls to BaseUrl.baseUrl + "/api/" + url through the application's shared
 * Volley queue. Each JSON reply goes to a NetworkSuccessCallBack tagged with the caller's type
 * string, and a failure goes to NetWorkError. For GET, a fixed set of keys from the request JSON
 * is URL-encoded into a query string; for POST, the JSON itself is the body. Working state lives
 * in static fields, so each call overwrites what the previous call left there. The listeners
 * capture their own final type and callback references.
 */
package com.weldabex.qdjy.utils.internet;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.constans.BaseUrl;
import com.weldabex.qdjy.utils.common.ValidationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; callers use postRequest directly and get results only through the
 * callbacks.
 */
public class StringPostGetRequest {

    private static List<String> getRequest;
    private static StringRequest mStringRequest;
    /**
     * Written by the GET listener with each parsed reply; the POST listener passes Volley's object
     * straight through and leaves this untouched.
     */
    private static JSONObject responseJson;
    /**
     * url is appended as is, so "cart/list" yields BaseUrl.baseUrl + "/api/cart/list", while a
     * leading slash would give "/api//cart/list".
     */
    private static String  apiUrl=BaseUrl.baseUrl+"/api/";
    /**
     * Reassigned from LocationApplication in both branches before use, so it always refers to the
     * application's shared queue.
     */
    private static RequestQueue mRequestQueue;
    private static  JsonRequest<JSONObject> jsonRequest;
    /**
     * The last POST URL built; the GET branch uses mGetUrl instead.
     */
    private static String  mUrl;
    /**
     * mQuery accumulates the GET query with a '&' after every pair until it is trimmed; mGetUrl is
     * the final GET URL.
     */
    private static String mStrin,mQuery, mGetUrl;



    /**
     *
     * @param method  请求方式 get post
     * @param url   请求接口
     * @param type  请求type 方便回调中区分接口
     * @param ctx   上下文
     * @param mJsonObject   请求json
     * @param successCallBack  成功回调 对返回的jsonObject进行解析
     * @param errorCallBack   异常回调
     */
    public static void postRequest(String method, final String url, final String type, Context ctx, JSONObject mJsonObject, final NetworkSuccessCallBack successCallBack, final NetWorkError errorCallBack){
       // Cleared first because mQuery is static and would still hold the previous call's query.
       mQuery="";
        // Only the exact lowercase "get" takes this branch. Any other value, including "GET", is
        // sent as POST. A null method throws NullPointerException.
        if (method.equals("get")){
            // A query is built only when ValidationUtils.isEmpty returns false for the JSON;
            // otherwise mQuery stays empty.
            if (!ValidationUtils.isEmpty(mJsonObject)){

                // Only the keys tested below reach the URL, in this fixed order rather than the
                // JSON's own order, and any other key is dropped. isNull is true both for a
                // missing key and for a JSON null, so both are skipped. Each value is UTF-8
                // encoded and followed by '&', e.g. {"pageNo":1,"keyWords":"a b"} builds
                // "keyWords=a+b&pageNo=1&".
                try {
                    if (!mJsonObject.isNull("shopid")){
                        mQuery += "shopid=" +URLEncoder.encode(mJsonObject.get("shopid").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("manId")){
                        mQuery += "manId=" +URLEncoder.encode(mJsonObject.get("manId").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("type")){
                        mQuery += "type=" +URLEncoder.encode(mJsonObject.get("type").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("region")){
                        mQuery += "region=" +URLEncoder.encode(mJsonObject.get("region").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("num")){
                        mQuery += "num=" +URLEncoder.encode(mJsonObject.get("num").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("isCheck")){
                        mQuery += "isCheck=" +URLEncoder.encode(mJsonObject.get("isCheck").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("cartId")){
                        mQuery += "cartId=" +URLEncoder.encode(mJsonObject.get("cartId").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("cartIds")){
                        mQuery += "cartIds=" +URLEncoder.encode(mJsonObject.get("cartIds").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("keyWords")){
                        mQuery += "keyWords=" +URLEncoder.encode(mJsonObject.get("keyWords").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("category")){
                        mQuery += "category=" +URLEncoder.encode(mJsonObject.get("category").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("orderId")){
                        mQuery += "orderId=" +URLEncoder.encode(mJsonObject.get("orderId").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("id")){
                        mQuery += "id=" +URLEncoder.encode(mJsonObject.get("id").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("uid")){
                        mQuery += "uid=" +URLEncoder.encode(mJsonObject.get("uid").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("statuslist")){
                        mQuery += "statuslist=" +URLEncoder.encode(mJsonObject.get("statuslist").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("userId")){
                        mQuery += "userId=" +URLEncoder.encode(mJsonObject.get("userId").toString(),"utf-8")+"&";
                    }
                    // userId and userid are distinct JSON keys, and both are sent when both are
                    // present.
                    if (!mJsonObject.isNull("userid")){
                        mQuery += "userid=" +URLEncoder.encode(mJsonObject.get("userid").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("pageNo")){
                        mQuery += "pageNo=" +URLEncoder.encode(mJsonObject.get("pageNo").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("pageNumber")){
                        mQuery += "pageNumber=" +URLEncoder.encode(mJsonObject.get("pageNumber").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("page")){
                        mQuery += "page=" +URLEncoder.encode(mJsonObject.get("page").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("rows")){
                        mQuery += "rows=" +URLEncoder.encode(mJsonObject.get("rows").toString(),"utf-8")+"&";
                    }
                    // Key lookup is case-sensitive, so the JSON must use this capitalized
                    // Longitude, and likewise Latitude and Radius below.
                    if (!mJsonObject.isNull("Longitude")){
                        mQuery += "Longitude=" +URLEncoder.encode(mJsonObject.get("Longitude").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("pageSize")){
                        mQuery += "pageSize=" +URLEncoder.encode(mJsonObject.get("pageSize").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("phone")){
                        mQuery += "phone=" +URLEncoder.encode(mJsonObject.get("phone").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("source")){
                        mQuery += "source=" +URLEncoder.encode(mJsonObject.get("source").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("checkcode")){
                        mQuery += "checkcode=" +URLEncoder.encode(mJsonObject.get("checkcode").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("Latitude")){
                        mQuery += "Latitude=" +URLEncoder.encode(mJsonObject.get("Latitude").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("Radius")){
                        mQuery += "Radius=" +URLEncoder.encode(mJsonObject.get("Radius").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("userType")){
                        mQuery += "userType=" +URLEncoder.encode(mJsonObject.get("userType").toString(),"utf-8")+"&";
                    }
                    if (!mJsonObject.isNull("recordType")){
                        mQuery += "recordType=" +URLEncoder.encode(mJsonObject.get("recordType").toString(),"utf-8")+"&";
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    // The fallback runs only if the exception struck before any pair was added.
                    // Pairs already appended are kept, and the keys after the failing one are
                    // skipped.
                    if (ValidationUtils.isEmpty(mQuery)){
                        try {
                            // get throws JSONException for an absent key, so a missing pageNo ends
                            // the fallback before pageSize and keyWords are tried. pageNo and
                            // pageSize are appended without encoding.
                            if (!ValidationUtils.isEmpty(mJsonObject.get("pageNo").toString())){
                                mQuery += "pageNo=" +mJsonObject.get("pageNo").toString()+"&";
                            }
                            if (!ValidationUtils.isEmpty(mJsonObject.get("pageSize").toString())){
                                mQuery += "pageSize=" +mJsonObject.get("pageSize").toString()+"&";
                            }if (!ValidationUtils.isEmpty(mJsonObject.get("keyWords").toString())){
                                try {
                                    // Of the fallback's values only keyWords is URL-encoded, using UTF-8.
                                    mQuery += "keyWords=" + URLEncoder.encode(mJsonObject.get("keyWords").toString(),"utf-8")+"&";
                                } catch (UnsupportedEncodingException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
            }
            mRequestQueue = LocationApplication.getInstance().getRequestQueue();
            // No '?' is added when no pair was collected, leaving just apiUrl + url.
            if (ValidationUtils.isEmpty(mQuery)) {
                mGetUrl=apiUrl+url;
            } else {
                // substring drops the trailing '&', e.g. "pageNo=1&pageSize=10&" becomes
                // "?pageNo=1&pageSize=10".
                mGetUrl = apiUrl + url + "?" + mQuery.substring(0, mQuery.length() - 1);
            }

            System.out.println("---------"+mGetUrl);
            mStringRequest = new StringRequest(Request.Method.GET,mGetUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A reply that is not a JSON object throws here and is printed. In that
                        // case neither the success nor the error callback runs.
                        responseJson=new JSONObject(response);
                        successCallBack.processingDatas(type, responseJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every Volley failure, whatever its cause, is reported with code "1".
                    errorCallBack.netWork(type,"1");
                }
            }
            ){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The returned map replaces the request's default headers, so Charset is the
                    // only header added here.
                    Map<String,String> headers=new HashMap<String,String>();
                    headers.put("Charset", "UTF-8");
                    return headers;
                }
            };
            //解决Request.Method.GET请求超时
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(800000,1,1.0f));
            // The request runs asynchronously, and postRequest returns before any callback fires.
            mRequestQueue.add(mStringRequest);
        }else{
            // POST adds no query string; parameters travel only in the JSON body.
            mUrl=apiUrl+url;
            mRequestQueue= LocationApplication.getInstance().getRequestQueue();

            System.out.println("-----"+mUrl);

            // JsonObjectRequest serializes mJsonObject as the body and parses the reply before
            // onResponse. A reply that is not valid JSON therefore reaches the error listener,
            // unlike the GET branch.
            jsonRequest= new JsonObjectRequest(
                    Request.Method.POST,
                    mUrl,
                    mJsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                successCallBack.processingDatas(type,response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The code is "1" here too, so GET and POST failures look identical to
                            // the NetWorkError implementation.
                            errorCallBack.netWork(type,"1");
                            System.out.println("-----"+error.toString());
                        }
                    })
            {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Only Accept is set here; the body's JSON content type comes from
                    // JsonObjectRequest's body content type, not from these headers.
                    headers.put("Accept", "application/json");
                    return headers;
                }
            };
            // 800000 ms is an 800-second timeout per attempt. There is one retry, and the 1.0
            // multiplier keeps the retry's timeout the same.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(800000,1,1.0f));
            mRequestQueue.add(jsonRequest);
        }


    }
    /**
     * 获取 Post Request请求Map
     *
     * @param jsonObject
     * @return
     */
    public static Map<String, String> getRequestMap(JSONObject jsonObject) {

        // Gives the same result as RequestUtil.getRequestMap: the whole JSON text under the single
        // key "parameter". A null jsonObject throws NullPointerException.
        Map<String, String> mMap = new HashMap<String, String>();

        mMap.put("parameter", jsonObject.toString());

        return mMap;
    }
}
