/*
 * Shows the signed-in user's shop orders as a paged pull-to-refresh list of thirty orders a page.
 * onResume and a pull-down reset the page counter to 1, a pull-up raises it, and then
 * requestService sends that page. The network helper answers through processingDatas on success or
 * netWork on failure. These fill the adapter, roll the counter back when a page fails, and turn
 * pull-up on only when the last page came back full. Each order row shows its number, a status
 * label, its creation time and a horizontal strip of goods images; a tap on the row or a
 * near-still touch on the strip opens ZHOrderDetail for that order.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.adapter.ViewHolderListAdapter;
import com.weldabex.qdjy.ZHshopcar.bean.ZHOrderBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.controls.MyCustomTitleBar;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZHOrder extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, NetWorkError, NetworkSuccessCallBack {
    private MyCustomTitleBar mTitleBar;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView mPullListView;
    private ListView lv;
    private GroupAdapter adapter;
    /**
     * 1-based page number sent to the server. The request, both pull handlers and both callbacks
     * share it, and the callbacks roll it back when a page fails.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        initViews();
        initDatas();
    }

    /**
     * Runs on first show and on every return from another screen, such as the order detail, so the
     * list reloads from page 1 and replaces what was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        requestService();
    }

    // 请求订单列表
    public void requestService() {
        // The dialog stays up until a callback dismisses it; processingDatas and netWork both
        // begin by doing so.
        loadingDialog.show();
        String url = "v1/MallGoods/GetGoodsOrderList";
        // User id stored at login; an empty string is sent when none is stored.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("userId", uid);
            // Values go as strings; rows has to stay 30 to agree with the full-page check in
            // processingDatas.
            jsonObject.put("rows", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest mRequest = new StringPostGetRequest();
        // The tag "down" comes back as the type in both callbacks, and this activity passes itself
        // as the context and as both listeners.
        mRequest.postRequest("get", url, "down", this, jsonObject, this, this);
    }

    /**
     * Success callback. The data array is parsed with Gson into order beans; on page 1 the adapter
     * is cleared first so a refresh replaces the list, while later pages append.
     */
    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (type.equals("down")) {
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<ZHOrderBean> orders = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>() {
                }.getType());
                if (page == 1) {
                    adapter.clearListData();
                }
                if (orders.size() > 0 && orders != null) {
                    adapter.addListData(orders);
                    adapter.notifyDataSetChanged();
                }
                mPullListView.onRefreshComplete();
                // A short page means the server has nothing more. For example, 30 rows turn on
                // both directions so a pull-up can ask for page 2, while 12 rows leave only
                // pull-down.
                if (orders.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                // Rolls the counter back so the next pull-up asks for the same page again.
                page--;
                DialogUtils.showShortToast(this, "加载失败");
            }
        }
    }

    /**
     * Failure callback for the request.
     */
    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed pull-up only undoes its page++, keeping the rows already shown and the current
        // pull mode.
        if (type.equals("down") && page > 1) {
            mPullListView.onRefreshComplete();
            page--;
        } else if (page == 1) {
            // Only after a failed first page: pull-up then stays off until a refresh brings a full
            // page.
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(this, "服务器繁忙请稍后尝试");
    }

    // 控件初始化
    protected void initViews() {
        loadingDialog = new LoadingDialog(this, "正在加载...");
        mPullListView = (PullToRefreshListView) findViewById(R.id.pullrefresh_lv);
        // Pull-up starts off; processingDatas turns it on only after a full page of 30.
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        lv = mPullListView.getRefreshableView();
        adapter = new GroupAdapter(this);
        lv.setAdapter(adapter);
        // Opens the detail screen for the tapped order by its id. Each row also carries its own
        // click listener, set in findView, with the same target.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZHOrderBean order= (ZHOrderBean) parent.getAdapter().getItem(position);
                Intent intent=new Intent(ZHOrder.this,ZHOrderDetail.class);
                intent.putExtra("orderId",order.getOrderId());
                startActivity(intent);
            }
        });
    }

    // 设置刷新文字
    private void setPullToRefreshLabel() {
        // getLoadingLayoutProxy(true, false) targets the pull-down header and (false, true) the
        // pull-up footer; this method runs again after every setMode call in this class.
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");// 刷新时
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");// 下拉达到一定距离时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");// 加载时
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");// 上拉达到一定距离时，显示的提示
    }

    protected void initDatas() {
    }

    /**
     * Pull-down reloads from page 1, and processingDatas then clears the old rows.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        requestService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The counter is raised before the request so requestService sends the next page; a
        // failure lowers it again.
        page++;
        requestService();

    }

    /**
     * View references for one order row, filled in findView and read in refreshView.
     */
    class GroupViewHolder {
        public RecyclerView id_recyclerview_horizontal;
        public TextView txt_shop_name;
        public TextView txt_status;
        public TextView txt_time;
    }

    /**
     * startX and startY hold the start of the latest touch on any row's image strip. All rows
     * share them.
     */
    class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder> {
        private float startX, startY;

        public GroupAdapter(Context context) {
            super(context);
        }

        /**
         * Looks up the row's views and wires its listeners. The listeners capture item, the order
         * passed in here.
         */
        @Override
        protected void findView(View convertView, GroupViewHolder holder, final ZHOrderBean item) {
            holder.id_recyclerview_horizontal = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ZHOrder.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
            // Each row gets its own view pool, so image holders are not shared between the rows'
            // strips.
            holder.id_recyclerview_horizontal.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ZHOrder.this,ZHOrderDetail.class);
                    intent.putExtra("orderId",item.getOrderId());
                    startActivity(intent);
                }
            });
            // Tells a tap from a swipe on the image strip: a down records the touch point, and an
            // up opens the detail only if the finger moved 5 pixels or less on both axes. A down
            // at (100, 40) and an up at (103, 42) differ by 3 and 2, so the order opens; an up at
            // (160, 42) differs by 60, so it counts as a scroll.
            holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startX = event.getX();
                        startY = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (Math.abs(startX - event.getX()) <= 5 && Math.abs(startY - event.getY()) <= 5) {
                            Intent intent=new Intent(ZHOrder.this,ZHOrderDetail.class);
                            intent.putExtra("orderId",item.getOrderId());
                            startActivity(intent);
                        }
                    }
                    // Returning false leaves the event to the RecyclerView, so the strip still
                    // scrolls.
                    return false;
                }
            });
        }

        @Override
        protected View getConvertView(ZHOrderBean item, LayoutInflater mInflater, int position) {
            // Inflated with no parent, so the root layout parameters from the XML are not applied.
            return mInflater.inflate(R.layout.order_group_item, null);
        }

        @Override
        protected GroupViewHolder getHolder() {
            return new GroupViewHolder();
        }

        /**
         * Binds one order. A new ChildAdapter is set on every bind so the strip shows this order's
         * goods.
         */
        @Override
        protected void refreshView(int position, ZHOrderBean item, View convertView, GroupViewHolder holder) {
            ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
            holder.id_recyclerview_horizontal.setAdapter(adapter);
            holder.txt_shop_name.setText(getUnNullString("订单编号:" + item.getOrderNo(), ""));
            holder.txt_status.setVisibility(View.VISIBLE);
            // Status codes 0 to 8 map to fixed labels; any other code sets no text and leaves
            // whatever the view already held.
            if (item.getStatus() == 0) {
                holder.txt_status.setText("未支付");
            } else if (item.getStatus() == 1) {
                holder.txt_status.setText("已支付");
            } else if (item.getStatus() == 2) {
                holder.txt_status.setText("退货中");
            } else if (item.getStatus() == 3) {
                holder.txt_status.setText("已退货");
            } else if (item.getStatus() == 4) {
                holder.txt_status.setText("用户取消");
            } else if (item.getStatus() == 5) {
                holder.txt_status.setText("系统取消");
            } else if (item.getStatus() == 6) {
                holder.txt_status.setText("超时取消");
            } else if (item.getStatus() == 7) {
                holder.txt_status.setText("配送中");
            } else if(item.getStatus()==8){
                holder.txt_status.setText("已完成");
            }
            // Every 'T' in the creation time becomes a space, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm:ss.
            holder.txt_time.setText("下单时间  " + item.getCreateTime().replace('T', ' '));
        }
    }

    /**
     * Feeds one order's goods list to the horizontal strip, one image per goods entry, in list
     * order.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
        private LayoutInflater mInflater= LayoutInflater.from(ZHOrder.this);
        private List<ZHOrderBean.GoodsListInfoBean> mList;
        public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> mList){
           this.mList=mList;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached; the RecyclerView attaches it itself.
            View view=mInflater.inflate(R.layout.order_recy_item,parent,false);
            ViewHolder viewHolder=new ViewHolder(view);
            viewHolder.mImage= (ImageView) view.findViewById(R.id.img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The URL is the image base address plus the goods picture path. The default drawable
            // shows while loading and on error, animation is off, and the resized result is kept
            // in the disk cache.
            Glide.with(ZHOrder.this).
                    load(HttpCode.IMAGE_URL + mList.get(position).getGoodsInfo().getGoodsPic()).placeholder(R.drawable.notify_default)
                    .error(R.drawable.notify_default)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.mImage);
        }

        @Override
        public int getItemCount() {
            // Count of the goods list passed in by refreshView.
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            /**
             * Set by onCreateViewHolder right after construction.
             */
            ImageView mImage;
            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
