/*
 * Shows a paged, pull-to-refresh list of the current user's orders, one row per order with a
 * horizontal strip of goods images. onResume and pull-down set page to 1 and pull-up increments
 * it; each then calls requestService, which posts page, user id, a 30-row size and statuslist 7
 * under the tag "down". The reply arrives in processingDatas, or in netWork on network failure;
 * both dismiss the loading dialog and step page back after a failed pull-up. GroupAdapter binds
 * each order row and gives it a ChildAdapter for its goods, and a tap on a row or its image strip
 * opens ZHOrderDetail with the order id.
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

public class DeliveryOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, NetWorkError, NetworkSuccessCallBack {

	private LoadingDialog loadingDialog;
	private PullToRefreshListView mPullListView;
	private ListView lv;
	private GroupAdapter adapter;
	/**
	 * One-based page index sent to the server; pull-up raises it before requesting and a failed
	 * pull-up lowers it again, so a failed request for page 3 leaves it at 2 and the next pull-up
	 * asks for page 3 again.
	 */
	private int page = 1;
	private LinearLayout linearLayout;
	private TextView tv_nodata;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		linearLayout = (LinearLayout) inflater.inflate(R.layout.order, container, false);
		// initView creates loadingDialog, so it must run before the dialog is shown.
		initView(linearLayout);
		loadingDialog.show();
		return linearLayout;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the fragment always reloads from the first page, and processingDatas clears
		// the adapter because page is 1.
		page = 1;
		requestService();
	}

	private void initView(View view) {
		//初始化下拉进度条
		loadingDialog = new LoadingDialog(getActivity(), "正在加载...");
		mPullListView = (PullToRefreshListView) view.findViewById(R.id.pullrefresh_lv);
		// Starts with both directions; processingDatas narrows this to pull-down only once a page
		// comes back short.
		mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Every setMode call in this class is followed by setPullToRefreshLabel.
		setPullToRefreshLabel();
		// 为ListView设置是否正在刷新的监听
		mPullListView.setOnRefreshListener(this);
		lv = mPullListView.getRefreshableView();
		adapter = new GroupAdapter(getActivity());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ZHOrderBean order = (ZHOrderBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
				intent.putExtra("orderId", order.getOrderId());
				getActivity().startActivity(intent);
			}
		});
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
	}

	private void setPullToRefreshLabel() {
		// The (true, false) proxy targets the pull-down header and the (false, true) proxy targets
		// the pull-up footer.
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
		page++;
		requestService();
	}
	public void requestService() {
		loadingDialog.show();
		String url = "v1/MallGoods/GetGoodsOrderList";
		// User id from the "user_login_file" preferences under "current_user_id", or an empty
		// string if none is stored.
		String uid = SharedPreferencesUtils.getDatasFromSharedPreferences(getActivity(), "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");

		JSONObject jsonObject = new JSONObject();
		try {
			// All values are sent as strings, so page 3 becomes "3"; the "30" row count must match
			// the 30 used in processingDatas to detect the last page.
			jsonObject.put("page", ""+page);
			jsonObject.put("userId", uid);
			jsonObject.put("rows", "30");
			jsonObject.put("statuslist", "7");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		StringPostGetRequest request = new StringPostGetRequest();
		// The "down" tag is the value that processingDatas and netWork check before acting.
		request.postRequest("get", url, "down", getActivity(), jsonObject, this, this);
	}
	@Override
	public void processingDatas(String type, JSONObject response) throws JSONException {
		loadingDialog.dismiss();
		if (type.equals("down")){
			// optString gives "" for a missing key, so a reply without success counts as a
			// failure.
			if (response.optString("success").equals("true")){
				Gson gson=new Gson();
				List<ZHOrderBean> orders= gson.fromJson(response.getJSONArray("data").toString(), new TypeToken<List<ZHOrderBean>>(){}.getType());
				// On page 1 the list is replaced rather than appended to, so a refresh does not
				// duplicate rows.
				if (page==1){
					adapter.clearListData();
				}
				if (orders.size()>0&&orders!=null){
					tv_nodata.setVisibility(View.GONE);
					adapter.addListData(orders);
					adapter.notifyDataSetChanged();
				}else {
					// An empty page shows the no-data text only when the adapter holds nothing, so
					// an empty later page keeps the rows already loaded.
					if (adapter.getListData().size()<=0){
						tv_nodata.setVisibility(View.VISIBLE);
					}else {
						tv_nodata.setVisibility(View.GONE);
					}
				}
				mPullListView.onRefreshComplete();
				// A short page is taken as the last one: 12 rows leaves only pull-down, while
				// exactly 30 keeps pull-up, even if the next page turns out empty.
				if (orders.size()<30){
					mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					setPullToRefreshLabel();
				}else {
					mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
					setPullToRefreshLabel();
				}
			}else {
				mPullListView.onRefreshComplete();
				// Reverses the increment from onPullUpToRefresh so the next pull-up asks for the
				// same page again.
				page--;
				DialogUtils.showShortToast(getActivity(), "加载失败");
			}
		}
	}
	@Override
	public void netWork(String type, String code) {
		loadingDialog.dismiss();
		// A failed pull-up steps page back so the same page is requested next time.
		if (type.equals("down") && page > 1) {
			mPullListView.onRefreshComplete();
			page--;
		} else if (page==1){
			// After a failed first page, pull-up is disabled until a successful full page turns it
			// on again.
			mPullListView.onRefreshComplete();
			mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			setPullToRefreshLabel();
		}
		DialogUtils.showShortToast(getActivity(), "服务器繁忙请稍后尝试");
	}
	class GroupAdapter extends ViewHolderListAdapter<ZHOrderBean, GroupViewHolder> {

		public GroupAdapter(Context context) {
			super(context);
		}

		@Override
		protected View getConvertView(ZHOrderBean item, LayoutInflater mInflater, int position) {
			return mInflater.inflate(R.layout.order_group_item, null);
		}

		@Override
		protected void findView(View convertView, GroupViewHolder holder, ZHOrderBean item) {
			holder.id_recyclerview_horizontal = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal);
			// Each call gets its own layout manager and a fresh RecycledViewPool, so the image
			// views in one order's strip are not pooled with another's.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
//			LinearLayoutManager.HORIZONTAL 水平滑动  LinearLayoutManager.VERTICAL 垂直滑动
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.id_recyclerview_horizontal.setLayoutManager(linearLayoutManager);
			holder.id_recyclerview_horizontal.setRecycledViewPool(new RecyclerView.RecycledViewPool());

			holder.txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
			holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);
			holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			//父item点击监听
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ZHOrderDetail.class);
					intent.putExtra("orderId", item.getOrderId());
					getActivity().startActivity(intent);
				}
			});
			//子item点击监听 非适配器内实现的一个方法
			holder.id_recyclerview_horizontal.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The down position goes into startX and startY, which are adapter fields
					// shared by all rows.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						startX = event.getX();
						startY = event.getY();
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						// 抬起时的 x坐标
						float ux = event.getX();
						// 抬起时的y坐标
						float uy = event.getY();
						// Movement of at most 5 pixels on each axis counts as a tap: down at (100,
						// 40) and up at (103, 42) opens the detail, while up at (110, 40) does
						// not; returning false below still lets the RecyclerView scroll.
						if (Math.abs(startX - ux) <= 5 && Math.abs(startY - uy) <= 5) {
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
		 * Written on ACTION_DOWN and read on the following ACTION_UP by whichever row's strip is
		 * being touched.
		 */
		private float startX = 0;
		private float startY = 0;

		@Override
		protected GroupViewHolder getHolder() {
			return new GroupViewHolder();
		}

		@Override
		protected void refreshView(int position, ZHOrderBean item, View convertView, GroupViewHolder holder) {
			//子ReclerHorizontalAdpter
			ChildAdapter adapter = new ChildAdapter(item.getGoodsListInfo());
			holder.id_recyclerview_horizontal.setAdapter(adapter);

			holder.txt_shop_name.setText(getUnNullString("订单编号:" + item.getOrderNo(), ""));
			holder.txt_status.setVisibility(View.VISIBLE);
			// Status codes 0 to 8 each have a label; any other code sets no text on txt_status.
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


			// Replaces the 'T' date-time separator in createTime with a space; a null createTime
			// would throw here.
			holder.txt_time.setText("下单时间  " + item.getCreateTime().replace('T', ' '));
		}
	}

	//子适配器
	class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {

		private LayoutInflater mInflater;
		private List<ZHOrderBean.GoodsListInfoBean> mList;

		public ChildAdapter(List<ZHOrderBean.GoodsListInfoBean> mList) {
			mInflater = LayoutInflater.from(getActivity());
			this.mList = mList;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			//子item的布局
			View view = mInflater.inflate(R.layout.order_recy_item, parent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.mImage = (ImageView) view.findViewById(R.id.img);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			// The image URL is HttpCode.IMAGE_URL followed by the goods' logo path; notify_default
			// shows while loading and on error, and RESULT caches the resized image on disk rather
			// than the source.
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
			// The count follows the goods list given to the constructor.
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
	 * Holds the views that findView looks up so that refreshView can fill them.
	 */
	class GroupViewHolder {
		public RecyclerView id_recyclerview_horizontal;
		public TextView txt_shop_name;
		public TextView txt_status;
		public TextView txt_time;
	}
}
