/*
 * Loads the current user's withdrawal records (recordType "1") into a pull-up list, 30 rows per
 * page. onCreateView builds the list, shows the loading dialog and requests page 1. Each pull-up
 * increments pageNo and requests again. StringPostGetRequest reports back to this fragment, which
 * is both listeners: processingDatas on a response and netWork on a network error. Both callbacks
 * dismiss the dialog. A failed page rolls pageNo back so the next pull-up asks for the same page,
 * and paging stops once a page returns fewer than 30 rows.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.ReplaceAdapter;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnDelFragment extends Fragment implements NetWorkError,NetworkSuccessCallBack ,PullToRefreshBase.OnRefreshListener2 {
    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private List<ReplacePaySearchBean> mList;
    private LoadingDialog loadingDialog;
    /**
     * One-based page index sent with each request; it is raised before a load and lowered again
     * when that load fails.
     */
    private int pageNo = 1;
    private TextView tv_nodata;
    private ReplaceAdapter replaceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        linearLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_undel, container, false);
        // Created once here; processingDatas and netWork each dismiss it when a request ends.
        loadingDialog = new LoadingDialog(getActivity(), "正在提交...");
        initView(linearLayout);
        loadingDialog.show();
        getData();
        return linearLayout;
    }

    private void initView(View view) {
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.undel_lv);
        mListView = mPullListView.getRefreshableView();
        mList = new ArrayList<>();
        // The adapter starts with this empty list; later pages are appended through
        // replaceAdapter.addListData in processingDatas.
        replaceAdapter = new ReplaceAdapter(getActivity(), mList,"tx");
        mListView.setAdapter(replaceAdapter);
        //设置模式
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        setPullToRefreshLabel();
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        mPullListView.setOnRefreshListener(this);

    }



    private void setPullToRefreshLabel() {
        // getLoadingLayoutProxy(false, true) addresses the bottom loading layout only; this class
        // calls this method again after each of its setMode calls.
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }
    private void getData() {
        String url = "User/GetUserAtmRecord";
        // Both values come from the "user_login_file" preferences and fall back to "" when they
        // are not stored.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE,
                "current_user_id", "");
        String isSeller = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(),
                "user_login_file", Context.MODE_PRIVATE, "is_seller", "");
        JSONObject job = new JSONObject();
        try {
            job.put("id", userId);
            job.put("pageNo", "" + pageNo);
            // The page size of 30 matches the "< 30" test in processingDatas that decides whether
            // another page may exist.
            job.put("pageSize", "30");
            job.put("userType", isSeller );
            job.put("recordType", "1" );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The "down" tag comes back as the type argument of netWork, which rolls pageNo back only
        // for that tag.
        stringPostGetRequest.postRequest("get", url, "down", getActivity(),job, this, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request, so a failure handler has to undo it.
        pageNo++;
        getData();
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // Example: page 2 fails, so pageNo drops to 1; the check below then also sees 1 and
        // disables pull-up. A failure on page 1 skips this block and also disables pull-up.
        if(type.equals("down")) {
            if (pageNo > 1) {
                mPullListView.onRefreshComplete();
                pageNo--;

            }
        }
        if(pageNo ==1){
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        // The "success" field is read as a string and compared with "true"; anything else is
        // handled by the else branch.
        if (response.optString("success").equals("true")) {
            Gson gson = new Gson();
            // The "record" array is turned back into JSON text so that Gson can map it to a typed
            // bean list.
            List<ReplacePaySearchBean> beans = gson.fromJson(response.optJSONArray(
                    "record")
                    .toString(), new TypeToken<List<ReplacePaySearchBean>>() {
            }.getType());
            // A non-empty page is appended. An empty page shows the no-data text only when the
            // adapter holds no rows from earlier pages.
            if (beans.size() > 0 && beans != null) {
                tv_nodata.setVisibility(View.GONE);
                replaceAdapter.addListData(beans);
                replaceAdapter.notifyDataSetChanged();
            }
            else if (replaceAdapter.getListData().size() <= 0) {
                tv_nodata.setVisibility(View.VISIBLE);
            }else{tv_nodata.setVisibility(View.GONE);}

            mPullListView.onRefreshComplete();
            // Example: a page of 30 rows may be followed by more, so pull-up stays on; a page of
            // 12 rows is the last one, so pull-up is turned off.
            if (beans.size() < 30) {
                mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                setPullToRefreshLabel();
            } else {
                mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                setPullToRefreshLabel();
            }
        }else{
            mPullListView.onRefreshComplete();
            // Undoes the increment from onPullUpToRefresh, so the next pull-up requests the same
            // page again.
            pageNo--;
            DialogUtils.showShortToast(getActivity(), "加载失败");
        }
    }
}
