/*
 * Shows one of three paged record lists for the signed-in user, chosen by the "mobile_value"
 * extra: bonus-right records with totals, consumption records, or recommended friends. initDatas
 * picks the endpoint and adapter, DownJia posts a request for page pageNo of 30 rows, and
 * processingDatas appends the parsed rows to the active adapter. Pulling up from the end of the
 * list raises pageNo and requests the next page, and a page shorter than 30 rows turns pulling
 * off. A rejected response, or a network error on a page after the first, rolls pageNo back. The
 * stu, url and pageNo fields are shared by every request and response.
 */
package com.weldabex.qdjy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.activity.myself.adapter.FrinendB;
import com.weldabex.qdjy.activity.myself.adapter.FrinendBStu;
import com.weldabex.qdjy.activity.myself.adapter.ReplaceAdapter;
import com.weldabex.qdjy.activity.myself.adapter.TuiJiHy;
import com.weldabex.qdjy.activity.myself.bean.ReplacePaySearchBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.controls.ParseUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiJfRINDActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack, PullToRefreshBase.OnRefreshListener2 {
    private LinearLayout mShow;
    private TextView content;
    LoadingDialog loadingView;
    private TextView tv_nodata;
    @Bind(R.id.totalcnt_tv)
    TextView totalcntTv;
    @Bind(R.id.money_tv)
    TextView moneyTv;
    private List<TuiJiHy> mFriendList;
    /**
     * Mode from the intent: 1 is bonus-right records with totals, 3 is consumption records, and
     * any other value is recommended friends; processingDatas branches on it the same way.
     */
    private int stu;
    /**
     * Relative endpoint set once in initDatas and reused by every DownJia call, including requests
     * for later pages.
     */
    private String url;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private FrinendB mFrinendB;
    /**
     * One-based page number sent with each request; raised before a pull-up request and lowered
     * again when that request fails.
     */
    private int pageNo = 1;
    private FrinendBStu mFriendAdapter;
    /**
     * Handed to replaceAdapter in modes 1 and 3; the friends mode uses mFriendList with
     * mFriendAdapter instead.
     */
    private List<ReplacePaySearchBean> mRecordList;
    private ReplaceAdapter replaceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_jf_rind);
        // Shown in initDatas and dismissed by both response callbacks and by onDestroy.
        loadingView = new LoadingDialog(this, "正在查询...");
        // Binding must come after setContentView, so that totalcntTv and moneyTv can be found in
        // the inflated layout.
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        content = (TextView) findViewById(R.id.content);
        mShow = (LinearLayout) findViewById(R.id.ll);
        //显示下拉列表
        mPullListView = (PullToRefreshListView) findViewById(R.id.friend_lv);
        mListView = mPullListView.getRefreshableView();
        // Only the end of the list can be pulled, so the gesture means "load next page"; pull-down
        // is never offered, which is why onPullDownToRefresh is empty.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //设置label
        setPullToRefreshLabel();
        //下拉监听
        mPullListView.setOnRefreshListener(this);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
    }

    @Override
    protected void initDatas() {
        Bundle extras = getIntent().getExtras();
        // A missing "mobile_value" reads as 0 and falls through to the recommended-friends branch.
        stu = extras.getInt("mobile_value");
        loadingView.show();
        if (stu == 1) {
            mShow.setVisibility(View.VISIBLE);//共计
            url = "User/GetUserBonusRightRecord";
            DownJia();
            mRecordList = new ArrayList<>();
            replaceAdapter = new ReplaceAdapter(this, mRecordList, "fhq");
            mListView.setAdapter(replaceAdapter);
        } else if (stu == 3) {//消费查询
            content.setText("消费查询");
            url = "User/GetUserConsumerRecord";
            DownJia();
            mRecordList = new ArrayList<>();
            replaceAdapter = new ReplaceAdapter(this, mRecordList, "fhq");
            mListView.setAdapter(replaceAdapter);
        } else {
            content.setText("推荐好友");
            mFriendList = new ArrayList<>();
            mFriendAdapter = new FrinendBStu(this, mFriendList);
            mListView.setAdapter(mFriendAdapter);
            url = "User/GetRecommendFriendRecords";
            DownJia();
        }
    }

    //    设置上下拉刷新的label
    private void setPullToRefreshLabel() {
        // getLoadingLayoutProxy(false, true) addresses only the end (footer) loading layout, which
        // matches the PULL_FROM_END mode.
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }

    private void DownJia() {
        // Stored id of the current user, or "" when none is saved.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
            jsonObject.put("pageNo", pageNo + "");
            // Page size goes out as the string "30"; processingDatas compares returned row counts
            // against the same 30 to decide whether another page exists, so the two must change
            // together.
            jsonObject.put("pageSize", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The "down" tag is the value netWork checks its type against, and this activity receives
        // both the success and the error callbacks.
        stringPostGetRequest.postRequest("get", url, "down", TuiJfRINDActivity.this, jsonObject, this, this);

    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingView.dismiss();
        // optString gives "" for a missing key, so a response without "success" takes the failure
        // branch; a boolean true also reads as "true".
        if (response.optString("success").equals("true")) {
            if (stu == 1 || stu == 3) {
                if (stu == 1) {//共计和分红权显示
                    // getString throws JSONException when "totalcnt" or "money" is absent, and it
                    // propagates out of this method.
                    totalcntTv.setText(response.getString("totalcnt"));
                    moneyTv.setText(response.getString("money"));
                }
                // Both modes list their rows; the bonus-right rows come under "info".
                if (stu == 1 || stu == 3) {//分红权、消费查询
                    Gson gson = new Gson();
                    // The array's text is parsed by Gson into a list of ReplacePaySearchBean rows.
                    List<ReplacePaySearchBean> records = gson.fromJson(response.getJSONArray(stu == 1 ? "info" : "record").toString(), new TypeToken<List<ReplacePaySearchBean>>() {
                    }.getType());
                    if (records.size() > 0 && records != null) {
                        tv_nodata.setVisibility(View.GONE);
                        replaceAdapter.addListData(records);
                        replaceAdapter.notifyDataSetChanged();
                    } else {
                        // On an empty page the no-data label appears only if nothing was loaded
                        // earlier, so earlier pages stay visible after an empty later page.
                        if (replaceAdapter.getListData().size() <= 0) {
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(View.GONE);
                        }
                    }
                    //PullToRefreshListView完成刷新动作
                    mPullListView.onRefreshComplete();
                    // For example, 30 rows leave pulling on and 12 rows turn it off; a final page
                    // of exactly 30 keeps pulling on until the next request comes back short.
                    if (records.size() < 30) {
                        mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        setPullToRefreshLabel();
                    } else {
                        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        setPullToRefreshLabel();
                    }
                }
            } else {
                List<TuiJiHy> friends = ParseUtils.parseJsonArray(response.getString("friendrecords").toString(), TuiJiHy.class);
                // size is taken before duplicates are removed, so the checks below count the rows
                // the server sent; 30 rows with 2 duplicates still count as a full page.
                int size = friends.size();
                // j walks down from the tail, so removing index j never shifts an entry that is
                // still to be checked; [A@t1, B@t2, A@t1] becomes [A@t1, B@t2].
                for (int i = 0; i < friends.size(); i++) {
                    //从尾到头与第i项比较，去除用户名和时间都相同的重复项
                    for (int j = friends.size() - 1; j > i; j--) {
                        if (friends.get(i).getUsername().equals(friends.get(j).getUsername()) && friends.get(i).getCreatetime().equals(friends.get(j).getCreatetime())) {
                            friends.remove(j);
                        }
                    }
                }
                if (size > 0 && friends != null) {
                    tv_nodata.setVisibility(View.GONE);
                    mFriendAdapter.addListData(friends);
                    mFriendAdapter.notifyDataSetChanged();
                } else {
                    if (mFriendAdapter.getListData().size() <= 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                    }
                }
                //PullToRefreshListView完成刷新动作
                mPullListView.onRefreshComplete();
                if (size < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    setPullToRefreshLabel();
                }
            }
        } else {
            //PullToRefreshListView完成刷新动作
            mPullListView.onRefreshComplete();
            // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the same
            // page again.
            pageNo--;
            DialogUtils.showShortToast(TuiJfRINDActivity.this, "加载失败");
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingView.dismiss();
        // A failure on page 3 moves pageNo back to 2 and leaves pulling on; on the first page,
        // pulling is turned off instead, because nothing was loaded to extend.
        if (type.equals("down") && pageNo > 1) {
            //PullToRefreshListView完成刷新动作
            mPullListView.onRefreshComplete();
            pageNo--;
        } else if (pageNo == 1) {
            mPullListView.setMode(PullToRefreshBase.Mode.DISABLED);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(TuiJfRINDActivity.this, "服务器繁忙请稍后尝试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissal is wrapped so that an exception there only prints a message and does not
        // interrupt teardown.
        try {
            loadingView.dismiss();
        } catch (Exception e) {
            System.out.println("myDialog取消，失败！");
        }
    }

    //    下拉刷新-向下
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    //    上拉加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request so that DownJia sends the next page number; both
        // failure handlers can lower it again.
        pageNo++;
        DownJia();
    }
}
