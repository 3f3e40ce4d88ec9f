/*
 * Shows a paged, pull-to-refresh list of the current user's orders, requested with statuslist "1",
 * and opens ZHOrderDetail with the order id when an order is tapped. onResume and a pull-down
 * reset page to 1, a pull-up increments it, and each then calls requestService. requestService
 * posts a JSON query tagged "down", and the reply arrives in processingDatas on success or in
 * netWork on error. Both callbacks dismiss the loading dialog, fill or roll back the list, and
 * decide whether pull-up loading stays enabled. GroupAdapter draws each order row, and each row
 * nests a horizontal RecyclerView of goods images built by ChildAdapter.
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

public class WaitSendOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        NetWorkError,NetworkSuccessCallBack {
    private GroupAdapter adapter;
    private LoadingDialog loadingDialog;
    private PullToRefreshListView mPullListView;
    private ListView lv;
    /**
     * One-based page index that is sent to the server; the failure paths move it back so a retry
     * asks for the same page again.
     */
    private int page = 1;
    private TextView tv_nodata;

    private LinearLayout linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.order, container, false);
        initView(linearLayout);
        // The dialog stays visible until one of the two network callbacks dismisses it; onResume
        // runs afterwards and shows it again through requestService.
        loadingDialog.show();
        return linearLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the detail screen, reloads from the first page,
        // and processingDatas then clears the old rows because page is 1.
        page = 1;
        requestService();
    }

    private void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh_lv);
        // Both directions start enabled; processingDatas and netWork later switch to
        // PULL_FROM_START when no further page is expected.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        lv = mPullListView.getRefreshableView();
        adapter = new GroupAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, so the position is resolved by
                // whatever adapter the ListView actually holds.
                ZHOrderBean order = (ZHOrderBean) parent.getAdapter().getItem(position);

                Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                intent.putExtra("orderId",order.getOrderId());
                getActivity().startActivity(intent);
            }
        });
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
    }

    /**
     * The header proxy (true, false) gets the pull-down texts and the footer proxy (false, true)
     * gets the load-more texts; this class calls it again after every setMode change.
     */
    private void setPullToRefreshLabel() {
        mPullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
        mPullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("释放刷新");
        mPullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mPullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
        mPullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("释放加载");
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        requestService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Incremented before the request is sent; processingDatas and netWork decrement it if that
        // page fails.
        page++;
        requestService();
    }

    public void requestService() {
        loadingDialog.show();
        String url = "v1/MallGoods/GetGoodsOrderList";
        // Falls back to "" when no user id has been saved.
        String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(
                getActivity(), "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", "" + page);
            jsonObject.put("userId", uid);
            // The page size of "30" must match the 30 used in processingDatas to detect the last
            // page.
            jsonObject.put("rows", "30");
            jsonObject.put("statuslist", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest request = new StringPostGetRequest();
        // The "down" tag is how both callbacks recognise this request, and the fragment is passed
        // as both the error and the success listener.
        request.postRequest("get", url, "down",
                getActivity(), jsonObject, this, this);
    }


    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (type.equals("down")) {
            // The success flag is compared as the string "true", so a missing flag counts as
            // failure.
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<ZHOrderBean> orders = gson.fromJson(
                        response.getJSONArray("data").toString(),
                        new TypeToken<List<ZHOrderBean>>() {
                        }.getType());
                // Page 1 replaces the list, while later pages are appended to what is already
                // shown.
                if (page == 1) {
                    adapter.clearListData();
                }

                if (orders.size() > 0 && orders != null) {
                    tv_nodata.setVisibility(View.GONE);
                    adapter.addListData(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps the rows already loaded; the no-data text appears
                    // only when the adapter holds nothing at all.
                    if (adapter.getListData().size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                }
                mPullListView.onRefreshComplete();
                // A short page is taken as the last one. For example, if page 2 returns 12 orders,
                // 12 < 30 turns off pull-up. A full page of exactly 30 keeps pull-up on, and only
                // the next, empty reply switches it off.
                if (orders.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(
                            PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();
                }

            } else {
                mPullListView.onRefreshComplete();
                // Undoes the increment, so a failed pull-up from page 1 to page 2 leaves page at
                // 1.
                page--;
                DialogUtils.showShortToast(getActivity(),"加载失败");
            }
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // For example, if the page 3 request fails, page drops back to 2 and the next pull-up asks
        // for page 3 again.
        if (type.equals("down") && page > 1) {
            mPullListView.onRefreshComplete();
            page--;
        } else if (page == 1) {
            // Only after a failed first page: load-more then stays off until a pull-down refresh
            // succeeds.
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        // The toast is shown on every error, whichever branch ran above.
        DialogUtils.showShortToast(getActivity(),"服务器繁忙请稍后尝试");
    }

    /**
     * Supplies one image per goods entry of a single order, for the horizontal RecyclerView inside
     * each order row.
     */
    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

        private List<ZHOrderBean.GoodsListInfoBean> mList;
        private LayoutInflater mInflater = LayoutInflater.from(getActivity());

        public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> mList) {
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            View view = mInflater.inflate(R.layout.order_recy_item, parent,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The image view is looked up here rather than in the ViewHolder constructor.
            viewHolder.mImage = (ImageView) view.findViewById(R.id.img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The URL is HttpCode.IMAGE_URL followed by the goods logo path, and the same default
            // drawable is used both while loading and on error.
            Glide.with(getActivity()).load(HttpCode.IMAGE_URL + mList.get(position).getGoodsInfo().getLogoPic())
            .placeholder(R.drawable.notify_default).error(R.drawable.notify_default).dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.mImage);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImage;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Filled in by GroupAdapter.findView and read back by refreshView when a row is bound.
     */
    class GroupViewHolder {
        public RecyclerView id_recyclerview_horizontal;
        public TextView txt_shop_name;
        public TextView txt_status;
        public TextView txt_time;

    }

    /**
     * Provides the hooks of ViewHolderListAdapter: getConvertView inflates a row, getHolder makes
     * its holder, findView wires views and listeners, and refreshView fills them from an order.
     */
    class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder> {

        public GroupAdapter(Context context) {
            super(context);
        }

        @Override
        protected void findView(View convertView, GroupViewHolder holder, final ZHOrderBean item) {
            holder.id_recyclerview_horizontal = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
            // Each row's RecyclerView is given its own horizontal layout manager and its own view
            // pool.
            holder.id_recyclerview_horizontal.setRecycledViewPool(new RecyclerView.RecycledViewPool());

            holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);

            // Tapping anywhere on the row, outside the image strip, opens the order's details.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                    intent.putExtra("orderId", item.getOrderId());
                    getActivity().startActivity(intent);
                }
            });

            // Turns a short tap on the image strip into opening the details. If the pointer goes
            // down at (100, 40) and up at (103, 42), it moved 3 and 2 pixels, both within 5, so
            // the detail screen opens. An up at (120, 40) moved 20 and counts as a scroll.
            // Returning false lets the RecyclerView still handle the events and scroll.
            holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){//按下的同时，记录下位置
                        startX = event.getX();
                        startY = event.getY();
                    }
                    if(event.getAction() == MotionEvent.ACTION_UP){//放开的同时，计算位置差
                        if(Math.abs(startX - event.getX()) > 5 || Math.abs(startY - event.getY() )> 5) {
                            //  让滑动事件不生效

                        }else{//位置相差不大，产生点击事件
                            Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                            intent.putExtra("orderId", item.getOrderId());
                            getActivity().startActivity(intent);
                        }
                    }
                    return false;
                }
            });
        }

        /**
         * These fields are shared by every row's touch listener; each ACTION_DOWN overwrites them
         * before the matching ACTION_UP reads them.
         */
        private float startX;
        private float startY;

        @Override
        protected View getConvertView(ZHOrderBean item, LayoutInflater mInflater, int position) {
            // The row is inflated without a parent.
            return mInflater.inflate(R.layout.order_group_item,
                    null);
        }

        @Override
        protected GroupViewHolder getHolder() {
            return new GroupViewHolder();
        }

        @Override
        protected void refreshView(int position, ZHOrderBean item, View convertView, GroupViewHolder holder) {

            // A new ChildAdapter is built on every bind, from this order's goods list.
            ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
            holder.id_recyclerview_horizontal.setAdapter(adapter);

            holder.txt_shop_name.setText(getUnNullString("订单编号:" + item.getOrderNo(), ""));
            holder.txt_status.setVisibility(View.VISIBLE);
            // Maps status codes 0 to 8 to their labels; no branch sets the text for any other
            // code.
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
            } else if (item.getStatus() == 8) {
                holder.txt_status.setText("已完成");
            }
            // The 'T' between date and time is replaced with a space, so "YYYY-MM-DDThh:mm:ss" is
            // shown as "YYYY-MM-DD hh:mm:ss".
            holder.txt_time.setText("下单时间  " + item.getCreateTime().replace('T', ' '));
        }
    }
}
