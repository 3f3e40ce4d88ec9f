/*
 * Shows the user's orders in a pull-to-refresh list, one row per order with a horizontal strip of
 * goods images, and opens the order detail screen with the order id when a row is tapped. Opening
 * the screen, resuming it and pulling down all reset page to 1 and call requestService; pulling up
 * raises page first. The request carries the type tag "down" and reports back to processingDatas
 * on success or netWork on failure, since this fragment is passed as both callbacks. The page
 * field is the shared state: page 1 replaces the list, later pages append, and both callbacks undo
 * a failed increment.
 */
package com.weldabex.qdjy.ZHshopcar.fragment;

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
import android.widget.LinearLayout;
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
import com.weldabex.qdjy.ZHshopcar.ZHOrderDetail;
import com.weldabex.qdjy.ZHshopcar.bean.ZHOrderBean;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitPayOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, NetWorkError, NetworkSuccessCallBack {
    private LoadingDialog loadingDialog;
    private GroupAdapter adapter;
    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView lv;
    private TextView tv_nodata;
    /**
     * Page number sent to the server, starting at 1; pull-up raises it before the request and the
     * failure paths lower it again, so a retry asks for the same page.
     */
    private int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the dialog is shown, because initView is what creates
        // loadingDialog.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.order, container, false);
        initView(linearLayout);
        loadingDialog.show();
        return linearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here reloads the first page whenever the fragment comes back into view, such
        // as on return from the detail screen, and processingDatas then clears the old rows.
        page = 1;
        requestService();
    }

    private void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh_lv);
        // Both pull directions start enabled; processingDatas narrows this to pull-down only once
        // a short page shows that no more rows are left.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        lv = mPullListView.getRefreshableView();
        adapter = new GroupAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on every item of the list's adapter being a ZHOrderBean.
                ZHOrderBean order = (ZHOrderBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(),ZHOrderDetail.class);
                intent.putExtra("orderId",order.getOrderId());
                getActivity().startActivity(intent);
            }
        });
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
    }
    /**
     * The (true, false) proxy labels the pull-down header and the (false, true) proxy labels the
     * pull-up footer; the labels are applied again after every setMode call in this class.
     */
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                "正在刷新");// 刷新时
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");// 下来达到一定距离时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载");// 刷新时
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "释放加载");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        requestService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // If this page fails, both processingDatas and netWork decrement page, so page 3 failing
        // leaves page at 2 for the next pull-up.
        page++;
        requestService();
    }

    class GroupViewHolder {
        public RecyclerView id_recyclerview_horizontal;
        public TextView txt_shop_name;
        public TextView txt_status;
        public TextView txt_time;
    }

    class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder> {
        /**
         * All rows' touch listeners share these two fields: ACTION_DOWN records the point and the
         * matching ACTION_UP compares against it.
         */
        private float startX;
        private float startY;

        public GroupAdapter(Context context) {
            super(context);
        }

        @Override
        protected void findView(View convertView, GroupViewHolder holder, final ZHOrderBean item) {
            holder.id_recyclerview_horizontal = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
            // Each row gets its own view pool instead of sharing recycled image views with other
            // rows.
            holder.id_recyclerview_horizontal.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),ZHOrderDetail.class);
                    intent.putExtra("orderId",item.getOrderId());
                    getActivity().startActivity(intent);
                }
            });
            // Returning false leaves every event to the RecyclerView, so horizontal scrolling
            // still works, and a tap on the image strip is detected here by hand.
            holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        startX = event.getX();
                        startY = event.getY();
                    }
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        // A tap means movement of at most 5 pixels on both axes, e.g. down at
                        // (100,40) and up at (104,43) differs by 4 and 3 and opens the detail,
                        // while up at (110,40) differs by 10 and counts as a scroll.
                        if(Math.abs(startX-event.getX()) <= 5 && Math.abs(startY-event.getY()) <= 5){//单击屏幕
                            Intent intent = new Intent(getActivity(),ZHOrderDetail.class);
                            intent.putExtra("orderId",item.getOrderId());
                            getActivity().startActivity(intent);
                        }
                    }
                    return false;
                }
            });
        }

        @Override
        protected View getConvertView(ZHOrderBean item, LayoutInflater mInflater, int position) {
            return mInflater.inflate(R.layout.order_group_item, null);
        }

        @Override
        protected GroupViewHolder getHolder() {
            return new GroupViewHolder();
        }

        @Override
        protected void refreshView(int position, ZHOrderBean item, View convertView, GroupViewHolder holder) {
            // A fresh ChildAdapter is built for every bind, so the strip always shows the goods of
            // the order being bound.
            ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
            holder.id_recyclerview_horizontal.setAdapter(adapter);
            holder.txt_shop_name.setText(getUnNullString("订单编号:"+item.getOrderNo(),""));
            holder.txt_status.setVisibility(View.VISIBLE);
            // Status codes 0 to 8 each map to their own label.
            if(item.getStatus() == 0){
                holder.txt_status.setText("未支付");
            }else if(item.getStatus() == 1){
                holder.txt_status.setText("已支付");
            }else if(item.getStatus() == 2){
                holder.txt_status.setText("退货中");
            }else if(item.getStatus() == 3){
                holder.txt_status.setText("已退货");
            }else if(item.getStatus() == 4){
                holder.txt_status.setText("用户取消");
            }else if(item.getStatus() == 5){
                holder.txt_status.setText("系统取消");
            }else if(item.getStatus() == 6){
                holder.txt_status.setText("超时取消");
            }else if(item.getStatus() == 7){
                holder.txt_status.setText("配送中");
            }else if(item.getStatus() == 8){
                holder.txt_status.setText("已完成");
            }
            // The creation time arrives with a 'T' between date and time, which is replaced by a
            // space for display.
            holder.txt_time.setText("下单时间  "+item.getCreateTime().replace('T',' '));

        }
    }

    /**
     * Supplies one image cell per goods entry of a single order, drawing from the list given to
     * the constructor.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
        private LayoutInflater mInflater;

        private List<ZHOrderBean.GoodsListInfoBean> mList;

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            ImageView mImage;
        }

        public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> data) {
            mInflater = LayoutInflater.from(getActivity());
            this.mList = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.order_recy_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImage = (ImageView) view.findViewById(R.id.img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The image URL is HttpCode.IMAGE_URL followed by the goods logo path; the same
            // default drawable shows while loading and on error, and RESULT caches the transformed
            // image rather than the source.
            Glide.with(getActivity()).load(HttpCode.IMAGE_URL+mList.get(position).getGoodsInfo().getLogoPic())
                    .placeholder(R.drawable.notify_default)
                    .error(R.drawable.notify_default)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.mImage);
        }

        @Override
        public int getItemCount() {
            // Counts the list as passed in, so the strip has as many cells as the order has goods
            // entries.
            return mList.size();
        }
    }

    public void requestService() {
        loadingDialog.show();
        String url = "v1/MallGoods/GetGoodsOrderList";
        // The user id comes from the login preferences file and is an empty string when nothing is
        // stored under current_user_id.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page + "");
            jsonObject.put("userId", uid);
            // Thirty rows per page; processingDatas treats any reply shorter than 30 as the last
            // page.
            jsonObject.put("rows", "30");
            // The status list is sent as "0", and this is the request's only filter besides the
            // user id.
            jsonObject.put("statuslist", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        // The "down" tag is handed back to both callbacks, which act only on that tag, and this
        // fragment serves as both the failure and the success handler.
        StringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        // The dialog is dismissed before the type check, so it closes for any reply.
        loadingDialog.dismiss();
        if (type.equals("down")) {
            if (response.optString("success").equals("true")) {
                List<ZHOrderBean> orders = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>() {
                }.getType());
                // On page 1 the old rows are cleared before the new ones are added, so a refresh
                // replaces the list instead of appending duplicates.
                if (page == 1) {
                    adapter.clearListData();
                }
                if(orders.size() > 0 && orders != null){
                    tv_nodata.setVisibility(View.GONE);
                    adapter.addListData(orders);
                    adapter.notifyDataSetChanged();
                }else{
                    // An empty reply shows the no-data text only when the adapter ends up empty,
                    // so a short final page keeps the rows already loaded.
                    if(adapter.getListData().size() <= 0){
                        tv_nodata.setVisibility(View.VISIBLE);
                    }else{
                        tv_nodata.setVisibility(View.GONE);
                    }
                }
                // Ends the pull animation before the mode is changed.
                mPullListView.onRefreshComplete();
                // Example: a reply of 30 rows keeps both directions, while a reply of 12 leaves
                // only pull-down because no further page is expected.
                if (orders.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                // When the server reports failure, the increment made by pull-up is undone.
                page--;
                DialogUtils.showShortToast(getActivity(), "加载失败");
            }
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // For a later page only the increment is undone, so page 3 goes back to 2; a failed first
        // page instead ends the refresh and disables pull-up, and either way a toast is shown.
        if (type.equals("down") && page > 1) {
            mPullListView.onRefreshComplete();
            page--;
        } else if (page == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }
}
