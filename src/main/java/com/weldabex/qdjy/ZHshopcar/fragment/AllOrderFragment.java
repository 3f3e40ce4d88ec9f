/*
 * Shows the orders for the user id stored in preferences in a pull-to-refresh list, thirty per
 * page, and opens the order detail screen when an order is tapped. onResume and pull-down reset
 * page to 1, while pull-up increments it; each path then calls requestService. Its response comes
 * back tagged "down" to processingDatas, or to netWork on network failure. processingDatas
 * replaces the list on page 1, appends on later pages, and turns pull-up off when a page brings
 * fewer than thirty orders. Each row is bound by GroupAdapter, which nests a horizontal
 * RecyclerView driven by ChildAdapter with one image per goods entry.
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

/**
 * The fragment registers itself as the refresh listener and passes itself as both the success and
 * the error callback of the request. All three interfaces therefore route back to this instance
 * and its page field.
 */
public class AllOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, NetWorkError, NetworkSuccessCallBack {
    private LinearLayout linearLayout;
    private PullToRefreshListView mPullListView;
    private ListView lv;
    private LoadingDialog loadingDialog;
    private GroupAdapter adapter;
    /**
     * The 1-based page number sent with each request. Pull-up increments it before the request
     * goes out, and the failure paths decrement it so that a retry asks for the same page.
     */
    private int page = 1;
    private TextView tv_nodata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.order, container, false);
        // initView must run before show() because initView is where loadingDialog is created.
        initView(linearLayout);
        loadingDialog.show();
        return linearLayout;
    }

    private void initView(View view) {
        loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
        mPullListView = view.findViewById(R.id.pullrefresh_lv);
        // The list starts with both directions enabled. From then on, processingDatas and netWork
        // switch it between BOTH and PULL_FROM_START.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        setPullToRefreshLabel();
        mPullListView.setOnRefreshListener(this);
        lv = mPullListView.getRefreshableView();
        adapter = new GroupAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This uses parent.getAdapter() rather than the adapter field. ListView wraps its
                // adapter when header views are present and counts those headers in position, so
                // the wrapped adapter's getItem resolves the position correctly.
                ZHOrderBean order = (ZHOrderBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                intent.putExtra("orderId", order.getOrderId());
                getActivity().startActivity(intent);
            }
        });
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
    }

    /**
     * Every setMode call in this class is followed by this one, so the header and footer text is
     * applied again whatever mode was set.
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
    public void onResume() {
        super.onResume();
        // Resetting to page 1 here reloads from the first page each time the fragment comes back
        // to the foreground. processingDatas then clears the old rows.
        page = 1;
        requestService();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        requestService();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        page++;
        requestService();
    }

    public void requestService() {
        loadingDialog.show();
        String url = "v1/MallGoods/GetGoodsOrderList";
        // uid is the empty string when nothing is stored, and it is sent as it is.
        final String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file",
                Context.MODE_PRIVATE, "current_user_id", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // All three values go out as strings. rows must stay equal to the 30 that
            // processingDatas compares against to detect the last page.
            jsonObject.put("page", page + "");
            jsonObject.put("userId", uid);
            jsonObject.put("rows", "30");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        // The tag "down" comes back as the type argument of both callbacks. processingDatas checks
        // it before handling the response.
        stringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        loadingDialog.dismiss();
        if (type.equals("down")) {

            // optString turns a JSON boolean true into the string "true", so both a boolean and a
            // string success value pass this check.
            if (response.optString("success").equals("true")) {
                Gson gson = new Gson();
                List<ZHOrderBean> orders;
                orders = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>() {
                }.getType());
                // Page 1 replaces the list. Clearing before adding keeps a refresh from
                // duplicating rows.
                if (page == 1) {
                    adapter.clearListData();
                }
                if (orders.size() > 0 && orders != null) {
                    tv_nodata.setVisibility(View.GONE);
                    adapter.addListData(orders);
                    adapter.notifyDataSetChanged();
                } else {
                    // The empty-state text appears only when this page brought nothing and nothing
                    // is left from earlier pages. For example, an empty page 3 after two full
                    // pages keeps the list visible.
                    if (adapter.getListData().size() <= 0) {
                        tv_nodata.setVisibility(View.VISIBLE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                    }
                }
                mPullListView.onRefreshComplete();
                // A short page is taken as the last one. With rows 30, page 2 returning 12 orders
                // turns pull-up off, while exactly 30 keeps both directions so a further pull-up
                // can fetch page 3.
                if (orders.size() < 30) {
                    mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    setPullToRefreshLabel();
                } else {
                    mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
                    setPullToRefreshLabel();
                }
            } else {
                mPullListView.onRefreshComplete();
                // Undoes the pull-up increment, so the next pull-up asks for the same page again.
                page--;
                DialogUtils.showShortToast(getActivity(), "加载失败");
            }
        }
    }

    @Override
    public void netWork(String type, String code) {
        loadingDialog.dismiss();
        // A failed later page drops back one page and keeps pull-up on; only a failed first page
        // turns pull-up off.
        if (type.equals("down") && page > 1) {
            mPullListView.onRefreshComplete();
            page--;
        } else if (page == 1) {
            mPullListView.onRefreshComplete();
            mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            setPullToRefreshLabel();
        }
        // This toast is shown on every network failure, whichever branch ran above.
        DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
    }

    /**
     * findView fills these fields, and refreshView reads them for each bind.
     */
    class GroupViewHolder {
        public RecyclerView id_recyclerview_horizontal;
        public TextView txt_shop_name, txt_status, txt_time;
    }

    class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder> {
        /**
         * Shared by the touch listener of every row in this adapter. ACTION_DOWN overwrites them
         * before the ACTION_UP of the same gesture reads them.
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
            // Each row gets its own pool, so image views are not shared between the strips of
            // different rows.
            RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            holder.id_recyclerview_horizontal.setRecycledViewPool(viewPool);
            holder.txt_shop_name = convertView.findViewById(R.id.txt_shop_name);
            holder.txt_status = convertView.findViewById(R.id.txt_status);
            holder.txt_time = convertView.findViewById(R.id.txt_time);
            // A click on the whole row opens the detail screen with this item's order id, the same
            // extra the list's item-click listener sends.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                    intent.putExtra("orderId", item.getOrderId());
                    getActivity().startActivity(intent);
                }
            });
            // Treat a touch on the horizontal list that barely moves as a tap that opens the order
            holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startX = event.getX();
                        startY = event.getY();
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A move within 5 pixels on each axis counts as a tap. Down at (100, 40)
                        // and up at (103, 42) opens the order, while up at (120, 40) is a swipe
                        // and does nothing.
                        if (Math.abs(startX - event.getX()) <= 5 && Math.abs(startY - event.getY()) <= 5) {
                            Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
                            intent.putExtra("orderId", item.getOrderId());
                            getActivity().startActivity(intent);
                        }
                    }
                    // Returning false leaves the event to the RecyclerView, so the strip still
                    // scrolls after the tap check.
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
            // A fresh ChildAdapter on each bind points the strip at this order's goods list.
            ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
            holder.id_recyclerview_horizontal.setAdapter(adapter);
            holder.txt_shop_name.setText(getUnNullString("订单编号:" + item.getOrderNo(), ""));
            holder.txt_status.setVisibility(View.VISIBLE);
            // A Status outside 0 to 8 sets no text, so the TextView keeps whatever text it held
            // before.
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
            // Turns the T between the date part and the time part into a space for display.
            holder.txt_time.setText("下单时间  " + item.getCreateTime().replace('T', ' '));
        }
    }

    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
        private List<ZHOrderBean.GoodsListInfoBean> mList;
        /**
         * The inflater is taken from the activity when the adapter is built, so the fragment must
         * be attached at that point.
         */
        private LayoutInflater mInflater = LayoutInflater.from(getActivity());

        public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> mList) {
            this.mList = mList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.order_recy_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            // The ImageView is looked up once per created holder, so binding only has to load the
            // image.
            viewHolder.mImage = (ImageView) view.findViewById(R.id.img);
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImage;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Placeholder and error share one drawable, so a missing or failed image looks the
            // same as one still loading. RESULT keeps the final resized image on disk rather than
            // the original download, and dontAnimate shows it without a fade.
            Glide.with(getActivity())
                    .load(HttpCode.IMAGE_URL + mList.get(position).getGoodsInfo().getLogoPic())
                    .placeholder(R.drawable.notify_default)
                    .error(R.drawable.notify_default)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(holder.mImage);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the order's goods list, which must not be null.
            return mList.size();
        }

    }
}
