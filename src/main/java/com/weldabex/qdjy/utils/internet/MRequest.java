package com.weldabex.qdjy.utils.internet;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.weldabex.qdjy.baidu.map.LocationApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class MRequest  {
	private JSONObject mResponse = null;

	public JSONObject getRequest(Context context, String url,
			final JSONObject jsonObject, final String flag) {

		// The body is one form field, "parameter", holding the whole JSON text. A null jsonObject
		// throws NullPointerException here.
		final Map<String, String> mMap = new HashMap<>();
		mMap.put("parameter", jsonObject.toString());

		// The application's shared queue, as StringPostGetRequest uses.
		RequestQueue queue = LocationApplication.getInstance().getRequestQueue();
		// Waits below until the answer or the error is delivered, so it is called off the main
		// thread, where Volley delivers. A failure returns null.
		final CountDownLatch answered = new CountDownLatch(1);
		mResponse = null;

		JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
				url, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (flag != null) {

						}
						mResponse = null;
						mResponse = response;
						answered.countDown();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A null flag is logged as "null失败".
						Log.e(flag+"失败", error.getMessage(), error);
						answered.countDown();
					}
				}, mMap);

		queue.add(jsonObjectPostRequest);
		try {
			answered.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		return mResponse;

	}
}
