/*
 * Shows the current user's delivery addresses in a pull-to-refresh list. When opened with the
 * intent extra "type" set to 1, it returns the tapped address to its caller. initViews sets up the
 * list and adapter, marks a preselected address from the "addressId" extra, and starts the first
 * load. requestService sends the user id to GetAddressList, and processingDatas replaces the
 * adapter contents with the reply. The add button opens ZHModifyAddress with request code 0, and a
 * RESULT_OK reply triggers a reload through onActivityResult.
 */
package com.weldabex.qdjy.ZHaddress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.adapter.ManagerAddressAdapter;
import com.weldabex.qdjy.ZHaddress.entity.Address;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 我的收货地址，包括输入地址ZHMyAddressActivity
 */

public class ZHMyAddressActivity extends BaseActivity implements NetWorkError,NetworkSuccessCallBack,
        PullToRefreshBase.OnRefreshListener2{
    private ImageView back;
    private ManagerAddressAdapter adapter;
    private ListView lv;
    private PullToRefreshListView mPullListView;
    private TextView tv_nodata;
    private LoadingDialog loadingDialog;
    /**
     * 1 means picker mode, where a tap returns the address; the default 0 is browse mode, where
     * taps do nothing.
     */
    private int type = 0;
    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhmy_address);
        type = getIntent().getIntExtra("type",0);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        back = (ImageView) findViewById(R.id.back);
        loadingDialog = new LoadingDialog(this, "正在加载...");
        mPullListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_lv);
        // Only pull-from-start is enabled, so onPullDownToRefresh is the only refresh callback
        // that runs.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        lv = mPullListView.getRefreshableView();
        adapter = new ManagerAddressAdapter(this,mPullListView);
        // With no extras setSelect is not called at all; with extras but no "addressId" the
        // selection is -1. A non-numeric string makes Integer.valueOf throw NumberFormatException.
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().getString("addressId") != null){
                adapter.setSelect(Integer.valueOf(getIntent().getExtras().getString("addressId")));
            }
            else{
                adapter.setSelect(-1);
            }
        }
        lv.setAdapter(adapter);
        requestService();
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The Address is put into the result intent as an extra, the same form
                // ZHModifyAddress reads back with getSerializableExtra.
                Address address = (Address) adapterView.getAdapter().getItem(position);
                if(1==type){
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        btnAdd = (Button) findViewById(R.id.btn_add);
    }

    @Override
    protected void initDatas() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {// 新增收货地址
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZHMyAddressActivity.this,ZHModifyAddress.class);
                // Request code 0 is the one case onActivityResult handles.
                startActivityForResult(intent,0);
            }
        });

    }




    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 设置下拉刷新提示
     */
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    public void requestService(){
        // The dialog shown here is dismissed in both processingDatas and netWork, so every reply
        // path closes it.
        loadingDialog.show();
        String url = "v1/Address/GetAddressList";
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this,
                "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringPostGetRequest strRequest = new StringPostGetRequest();
        // Sent as "get" with a body holding only "userid"; processingDatas here ignores the "down"
        // tag and handles every reply.
        strRequest.postRequest("get",url,"down",this, jsonObject,
                this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if(response.optString("success").equals("true")){
            // Clearing before adding makes each refresh replace the list rather than append to it.
            adapter.clearListData();
            Gson gson = new Gson();
            List<Address> addresses = gson.fromJson(response.optJSONArray("data").toString(), new
                    TypeToken<List<Address>>(){}.getType());
            adapter.addListData(addresses);
            adapter.notifyDataSetChanged();
            // The refresh spinner is stopped in both the success and failure branches, and in
            // netWork as well.
            mPullListView.onRefreshComplete();
            // The no-data label is shown exactly when the reply holds zero addresses.
            if(adapter.getListData().size()<=0){
                tv_nodata.setVisibility(View.VISIBLE);
            }
            else{
                tv_nodata.setVisibility(View.GONE);
            }
        }
        else{
            mPullListView.onRefreshComplete();
            DialogUtils.showShortToast(this, response.getString("exceptioninfo"));
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        mPullListView.onRefreshComplete();
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads; a cancelled edit screen leaves the list as
        // it was.
        switch (requestCode) {
            case 0: // 增加收货地址
                if (resultCode == RESULT_OK) {// 回传刷新
                    requestService();
                }
                break;
            default:break;
        }
    }
}
