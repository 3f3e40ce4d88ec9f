/*
 * Shows a paged list of the user's orders, requested with status list "8" and 30 rows per page,
 * with pull-down refresh and pull-up loading of the next page. requestService posts the current
 * page, and the reply comes back tagged "down" to processingDatas on success or to netWork on
 * failure. Both callbacks adjust the shared page counter, the list and the pull mode. GroupAdapter
 * builds each order row and nests a horizontal RecyclerView fed by ChildAdapter for the goods
 * pictures. Tapping a row or the goods strip opens ZHOrderDetail with the order's orderId.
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
 * Implements both the pull listener and the two network callbacks, so every refresh, response and
 * failure is routed through this one instance and its page field.
 */
public class CompleteOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,NetWorkError, NetworkSuccessCallBack {
	private PullToRefreshListView mPullListView;
	private ListView lv;
	private GroupAdapter adapter;
	/**
	 * One-based page number sent to the server; pull-up raises it before a request and failures
	 * lower it again.
	 */
	private int page = 1;

	private LoadingDialog loadingDialog;

	private TextView tv_nodata;

	private LinearLayout linearLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		linearLayout = (LinearLayout) inflater.inflate(R.layout.order, container, false);

		// initView must run before the show call because it is what creates loadingDialog.
		initView(linearLayout);

		loadingDialog.show();

		return linearLayout;
	}
	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		requestService();
	}

	private void initView(View view) {

		loadingDialog = new LoadingDialog(getActivity(), "正在加载...");

		mPullListView = (PullToRefreshListView)view.findViewById(R.id.pullrefresh_lv);
		mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		setPullToRefreshLabel();
		mPullListView.setOnRefreshListener(this);
		lv = mPullListView.getRefreshableView();

		adapter = new GroupAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() is used rather than the adapter field, so that a position
				// counted with any list header view still maps to the right order.
				ZHOrderBean order = (ZHOrderBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
				intent.putExtra("orderId", order.getOrderId());
				getActivity().startActivity(intent);
			}
		});

		tv_nodata = (TextView) view. findViewById( R.id. tv_nodata);
	}

	/**
	 * Sets the top-end labels (pull, refreshing, release) and the bottom-end labels; the class
	 * calls it again after each setMode.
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
		// Advances before the request. If the request fails, the handlers step back, so the same
		// page is asked for on the next pull.
		page = page+1;
		requestService();
	}


	public void requestService() {

		loadingDialog.show();

		String url = "v1/MallGoods/GetGoodsOrderList";
		// Falls back to an empty user id when no current_user_id is stored.
		String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page",page+"");
			jsonObject.put("userId", uid);
			// Must stay in step with the 30 used in processingDatas to detect the last page.
			jsonObject.put("rows", "30");
			jsonObject.put("statuslist", "8");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
		// The "down" tag comes back as the type argument of both callbacks, and processingDatas
		// ignores any other tag.
		stringPostGetRequest.postRequest("get", url, "down", getActivity(), jsonObject, this, this);

	}


	@Override
	public void processingDatas(String type, JSONObject response) throws JSONException {
		loadingDialog.dismiss();
		if (type.equals("down")) {
			if (response.optString("success").equals("true")) {
				Gson gson = new Gson();
				List<ZHOrderBean> orders = gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>() {
				}.getType());

				// Page 1 clears the list first, so a refresh replaces rows instead of appending to
				// them.
				if (page == 1) {
					adapter.clearListData();
				}
				if (orders.size() > 0 && orders != null) {
					tv_nodata.setVisibility(View.GONE);
					adapter.addListData(orders);
					adapter.notifyDataSetChanged();

				} else{
					// An empty page shows the no-data text only when nothing is loaded at all. For
					// example, a pull-up that returns 0 rows after 30 were loaded keeps the list
					// and hides the text.
					if (adapter.getListData().size() <= 0){
						tv_nodata.setVisibility(View.VISIBLE);
					}else
						tv_nodata.setVisibility(View.GONE);
				}
				mPullListView.onRefreshComplete();
				// A short page means there is nothing further. For example, 12 rows switch the
				// list to pull-down only, while a full 30 rows keep pull-up enabled.
				if (orders.size() < 30) {
					mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					setPullToRefreshLabel();
				}else{
					mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
					setPullToRefreshLabel();
				}
			}else{
				mPullListView.onRefreshComplete();
				// Undoes the increment made by onPullUpToRefresh. For example, a failed request
				// for page 3 sets page back to 2, so the next pull-up asks for 3 again.
				page--;
				DialogUtils.showShortToast(getActivity(), "加载失败");
			}
		}

	}


	@Override
	public void netWork(String type, String code) {
		loadingDialog.dismiss();
		// Past the first page, only the counter is rolled back. On page 1 (whatever the tag),
		// pull-up is turned off so that only a pull-down retry remains, and the toast shows in
		// every case.
		if (type.equals("down") && page > 1) {
			mPullListView.onRefreshComplete();
			page--;
		} else if (page == 1){
			mPullListView.onRefreshComplete();
			mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			setPullToRefreshLabel();

		}
		DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
	}





	/**
	 * Holds one goods list per order row and binds one picture per goods item, in list order.
	 */
	class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
		private LayoutInflater mInflater;
		private List<ZHOrderBean.GoodsListInfoBean> mList;
		public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> list) {
			mInflater = LayoutInflater.from(getActivity());
			this.mList = list;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.order_recy_item,
					parent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.mImage = (ImageView) view.findViewById(R.id.img);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Each goods logo path is appended to HttpCode.IMAGE_URL, and the same default
			// drawable serves as placeholder and error image.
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
			return mList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View itemView) {
				super(itemView);
			}

			ImageView mImage;

		}
	}

	class GroupViewHolder {// 组

		public RecyclerView id_recyclerview_horizontal;
		public TextView txt_shop_name;
		public TextView txt_status;
		public TextView txt_time;
	}






	/**
	 * Row adapter whose base class drives the calls: getConvertView, getHolder and findView set up
	 * a row, and refreshView fills it for the current order.
	 */
	class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder>{

		public GroupAdapter(Context context) {
			super(context);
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
		protected void findView(View convertView, GroupViewHolder holder, final ZHOrderBean item) {
			holder.id_recyclerview_horizontal = ((RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal));
			// The horizontal layout manager makes the goods pictures of one order scroll sideways
			// inside the row.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
			// Gives every row its own pool, so goods views are not shared between the strips of
			// different rows.
			holder.id_recyclerview_horizontal.setRecycledViewPool(new RecyclerView.RecycledViewPool());
			holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);

			// The listener captures the item passed to this findView call.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
					intent.putExtra("orderId", item.getOrderId());
					getActivity().startActivity(intent);
				}
			});

			// A touch that barely moves counts as a tap on the order
			holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Taps on the goods strip reach the RecyclerView rather than the row's click
					// listener. The start point is kept in startX/startY on ACTION_DOWN and compared
					// on ACTION_UP against a 5-pixel tolerance.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						startX = event.getX();
						startY = event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						float ex = event.getX();
						float ey = event.getY();
						if (Math.abs(startX - ex) <= 5 && Math.abs(startY - ey) <= 5) {
							Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
							intent.putExtra("orderId", item.getOrderId());
							getActivity().startActivity(intent);
						}
					}
					// Returning false leaves the event unconsumed, so the strip still scrolls
					// sideways while the tap check runs.
					return false;
				}
			});
		}

		/**
		 * A single start point is shared by every row's strip. It holds the ACTION_DOWN position
		 * of the most recent touch.
		 */
		private float startX;
		private float startY;

		@Override
		protected void refreshView(int position, final ZHOrderBean item, View convertView, GroupViewHolder holder) {

			// A new ChildAdapter is set on each bind, replacing the goods shown by the reused row.
			ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
			holder.id_recyclerview_horizontal.setAdapter(adapter);

			holder.txt_shop_name.setText(getUnNullString("订单编号:" + item.getOrderNo(), ""));
			holder.txt_status.setVisibility(View.VISIBLE);
			// Status codes 0 to 8 map to fixed labels; any other value leaves whatever text the
			// reused view last showed.
			if (item.getStatus()==0){
				holder.txt_status.setText("未支付");
			}else if (item.getStatus() == 1){
				holder.txt_status.setText("已支付");
			}else if (item.getStatus() == 2){
				holder.txt_status.setText("退货中");
			}else if (item.getStatus() == 3){
				holder.txt_status.setText("已退货");
			}else if (item.getStatus() == 4){
				holder.txt_status.setText("用户取消");
			}else if (item.getStatus() == 5){
				holder.txt_status.setText("系统取消");
			}else if (item.getStatus() == 6){
				holder.txt_status.setText("超时取消");
			}else if (item.getStatus() == 7){
				holder.txt_status.setText("配送中");
			}else if (item.getStatus() == 8){
				holder.txt_status.setText("已完成");
			}
			// Replaces the 'T' between date and time in the server timestamp with a space for
			// display.
			holder.txt_time.setText("下单时间  " + item.getCreateTime().replace('T', ' '));
		}

	}



}
