package com.weldabex.qdjy.utils.internet;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MRequest  {
	private JSONObject mResponse = null;

	public JSONObject getRequest(Context context, String url,
			final JSONObject jsonObject, final String flag) {

		// The body is one form field, "parameter", holding the whole JSON text. A null jsonObject
		// throws NullPointerException here.
		final Map<String, String> mMap = new HashMap<>();
		mMap.put("parameter", jsonObject.toString());

		// A new Volley queue is created on every call, unlike StringPostGetRequest, which uses the
		// application's shared queue.
		RequestQueue queue = Volley.newRequestQueue(context);

		JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(
				url, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (flag != null) {

						}
						mResponse = null;
						mResponse = response;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A null flag is logged as "null失败".
						Log.e(flag+"失败", error.getMessage(), error);
					}
				}, mMap);

		queue.add(jsonObjectPostRequest);

		return mResponse;

	}
}
