/*
 * Shows the shipment trace for one parcel. The carrier and tracking number arrive as intent
 * extras, a query to kuaidi100.com fetches the trace entries, and TraceListAdapter lists them.
 * onCreate calls initViews before initDatas because initDatas writes to the views and reads the
 * extras that initViews stored. initDatas attaches the adapter before it starts getData, so the
 * response always finds an adapter to fill. A non-success status or an unparseable body replaces
 * the list with a no-trace message, while a network error only shows a toast.
 */
package com.weldabex.qdjy.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.baidu.map.LocationApplication;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.shop.adapter.TraceListAdapter;
import com.weldabex.qdjy.shop.bean.Trace;
import com.weldabex.qdjy.utils.common.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceActivity extends BaseActivity {
	private ImageView back;
	private ListView lvTrace;
	private LoadingDialog loadingDialog;
	/**
	 * Holds the last parsed response; only the response listener reads it.
	 */
	private JSONObject jsonObject;
	/**
	 * Backing list handed to the adapter in initDatas; it starts empty, so no rows show until the
	 * query answers.
	 */
	private List<Trace> traceList = new ArrayList<Trace>();
	private TraceListAdapter adapter;
	private RequestQueue mRequestQueue;
	/**
	 * Tracking number from the "LogicNumber" extra; it is sent as postid and shown in the header.
	 */
	private String logicNumber;
	private TextView txt_trace_name;
	private TextView txt_trace_no;
	private TextView txt_no_trace;
	/**
	 * Carrier code from the "logicName" extra; it is sent as the type query parameter.
	 */
	private String name;
	private String logic;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_trace);
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		loadingDialog = new LoadingDialog(this, "正在加载...");
		lvTrace = (ListView) findViewById(R.id.lvTrace);
		back = (ImageView) findViewById(R.id.back);
		logicNumber = getIntent().getStringExtra("LogicNumber");
		name = getIntent().getStringExtra("logicName");
		logic = getIntent().getStringExtra("logic"); //承运人
		txt_trace_name = (TextView) findViewById(R.id.txt_trace_name);
		txt_trace_no = (TextView) findViewById(R.id.txt_trace_no);
		txt_no_trace = (TextView) findViewById(R.id.txt_no_trace);
	}

	@Override
	protected void initDatas() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The literal string "null" counts as missing, like null or empty, so the label then shows
		// only its prefix.
		if (logic != null && !logic.equals("") && !logic.equals("null")) {
			txt_trace_name.setText("国内承运人:" + logic);
		} else {
			txt_trace_name.setText("国内承运人:");
		}
		if (logicNumber != null && !logicNumber.equals("") && !logicNumber.equals("null")) {
			txt_trace_no.setText("订单号:" + logicNumber);
		} else {
			txt_trace_no.setText("订单号:");
		}
		adapter = new TraceListAdapter(this, traceList);
		lvTrace.setAdapter(adapter);
		getData();
	}

	private void getData() {
		loadingDialog.show();
		// String concatenation turns a null extra into the text "null" inside the query.
		String url = "http://www.kuaidi100.com/query?type=" + name + "&postid=" + logicNumber;
		// Uses the application-wide Volley queue instead of one per activity.
		mRequestQueue = LocationApplication.getInstance().getRequestQueue();
		StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					jsonObject = new JSONObject(response);
					String status = jsonObject.getString("status");
					loadingDialog.dismiss();
					// Only the status string "200" counts as success; any other value hides the
					// list and shows the no-trace text.
					if (status.equals("200")) {
						Gson gson = new Gson();
						// The TypeToken keeps the generic List<Trace> type so Gson builds Trace
						// objects rather than plain maps.
						List<Trace> beanList = gson.fromJson(jsonObject.getJSONArray("data").toString(),
								new TypeToken<List<Trace>>() {
								}.getType());
						// Clearing before adding makes the list show exactly this response's
						// entries.
						adapter.clearListData();
						adapter.addListData(beanList);
						adapter.notifyDataSetChanged();
					} else {
						lvTrace.setVisibility(View.GONE);
						txt_no_trace.setVisibility(View.VISIBLE);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A body that is no JSON, or lacks status or data, closes the dialog and shows
					// the no-trace message too.
					loadingDialog.dismiss();
					lvTrace.setVisibility(View.GONE);
					txt_no_trace.setVisibility(View.VISIBLE);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingDialog.dismiss();
				DialogUtils.showShortToast(TraceActivity.this, "服务器繁忙请稍后尝试");
			}
		});
		mRequestQueue.add(stringRequest);
	}
}
