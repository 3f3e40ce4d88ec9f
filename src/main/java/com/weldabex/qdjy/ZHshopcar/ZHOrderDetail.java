/*
 * Shows one order fetched by the id passed in the intent, with the order fields in the list
 * header, the ordered goods as list rows, and a bottom bar of action buttons. onCreate reads the
 * id, builds the list and header, and wires the click handlers; each onResume calls
 * getOrderDetail, which parses the reply into orderDetailBean and then fills the header, chooses
 * the buttons and reloads the adapter. Each action button opens a confirm dialog whose yes() posts
 * a request. processingDatas handles the reply by its tag, and a success reloads the detail.
 * orderDetailBean, totalSalesPrice and number hold the last load and are read by the click
 * handlers.
 */
package com.weldabex.qdjy.ZHshopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.ZHaddress.adapter.ViewHolderListAdapter;
import com.weldabex.qdjy.ZHshopcar.bean.OrderDetailBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.shop.TraceActivity;
import com.weldabex.qdjy.getui.util.DialogUtil;
import com.weldabex.qdjy.utils.TextUtil;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives both the success and the error callbacks of the three action requests; the detail load
 * passes its own anonymous callbacks instead.
 */
public class ZHOrderDetail extends BaseActivity implements NetWorkError,
		NetworkSuccessCallBack {
	private LinearLayout bottom;
	private TextView txt_status;
	private ListView lv;
	private View header;
	private GoodsAdapter adapter;
	/**
	 * Taken from the "orderId" extra, or -1 when absent, and appended unchanged to every request
	 * URL.
	 */
	private int orderId;
	private TextView txt_price, txt_receive_name, txt_receive_phone,
			txt_receive_address, txt_order_code, txt_order_date,
			txt_address_name, txt_address_no;

	private TextView mPay;// 去支付
	private TextView mConfirm;// 确认
	private TextView mCancel;// 取消
	private TextView mRefund;// 申请退货
	/**
	 * Null until the first successful load, then replaced on every reload; the logistics and pay
	 * handlers read it.
	 */
	private OrderDetailBean orderDetailBean;
	private LoadingDialog loadingDialog;
	/**
	 * Copied from the order info on each load and handed to the pay screen as "money" and
	 * "orderCode".
	 */
	private String totalSalesPrice, number;
	private LinearLayout ll_logicno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		orderId = getIntent().getIntExtra("orderId", -1);
		initViews();
		initDatas();
	}


	protected void initViews() {
		loadingDialog = new LoadingDialog(ZHOrderDetail.this, "正在加载...");
		((TextView) findViewById(R.id.content)).setText("订单详情");
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// The header is inflated without a parent and added before setAdapter, an order older
		// platform versions require for list headers.
		header = getLayoutInflater().inflate(R.layout.order_detail_header,
				null);
		lv = (ListView) findViewById(R.id.lv);
		lv.addHeaderView(header);
		adapter = new GoodsAdapter(this);
		lv.setAdapter(adapter);

		// The order's views live in the list header, which is not attached to the window
		// until the list's first layout, so Activity.findViewById found none of them; look them up
		// in the header itself.
		txt_status = (TextView) header.findViewById(R.id.txt_status);
		txt_price = (TextView) header.findViewById(R.id.txt_price);
		txt_receive_name = (TextView) header.findViewById(R.id.txt_receive_name);
		txt_receive_phone = (TextView) header.findViewById(R.id.txt_receive_phone);
		txt_receive_address = (TextView) header.findViewById(R.id.txt_receive_address);
		txt_order_code = (TextView) header.findViewById(R.id.txt_order_code);
		txt_order_date = (TextView) header.findViewById(R.id.txt_orderdate);
		txt_address_name = (TextView) header.findViewById(R.id.txt_address_name);
		txt_address_no = (TextView) header.findViewById(R.id.txt_address_no);
		// The action buttons and their bar sit in the activity layout, not in the header, so they
		// are found on the activity.
		mPay = (TextView) findViewById(R.id.txt_pay);
		mConfirm = (TextView) findViewById(R.id.txt_confirm);
		mCancel = (TextView) findViewById(R.id.txt_cancle);
		mRefund = (TextView) findViewById(R.id.txt_refund);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		ll_logicno = (LinearLayout) header.findViewById(R.id.ll_logicno);
	}


	protected void initDatas() {
		// Shown before the first onResume; the callbacks of the load that onResume starts dismiss
		// it.
		loadingDialog.show();
		ll_logicno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZHOrderDetail.this,TraceActivity.class);
				// A logistics name of the form "A_B" sends "A" as logic and "B" as logicName; with
				// fewer than two parts only the number is sent.
				intent.putExtra("LogicNumber",orderDetailBean.getOrderInfo().getLogicNumber());
				if(orderDetailBean.getOrderInfo().getLogicName() != null
						&& orderDetailBean.getOrderInfo().getLogicName().split("_").length >= 2){
					intent.putExtra("logicName",orderDetailBean.getOrderInfo().getLogicName().split("_")[1]);
					intent.putExtra("logic",orderDetailBean.getOrderInfo().getLogicName().split("_")[0]);
				}
				startActivity(intent);
			}
		});
		mPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled so repeated taps do not open several pay screens before this one is
				// left.
				mPay.setEnabled(false);
				Intent intent = new Intent(ZHOrderDetail.this, ZHPayType.class);
				intent.putExtra("orderCode", number);
				intent.putExtra("money", totalSalesPrice);
				// The total integral is passed as a string, as the other two extras are.
				intent.putExtra("integral", String.valueOf(orderDetailBean.getOrderInfo().getTotalIntegral()));
				startActivity(intent);
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.alertIosDialog(ZHOrderDetail.this, "温馨提示",
						"确定要签收吗？", new SignDialogListener());
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.alertIosDialog(ZHOrderDetail.this, "温馨提示",
						"确定要取消吗？", new CancelDialogListener());

			}
		});
		mRefund.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogUtil.alertIosDialog(ZHOrderDetail.this, "温馨提示",
						"确定要退货吗？", new RefundDialogListener());

			}
		});


	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so the status and buttons reflect any change made on another
		// screen, such as payment.
		// The pay button, disabled on tap, is enabled again after the payment screen.
		mPay.setEnabled(true);
		getOrderDetail();
	}

	/**
	 * 申请退款
	 */
	private void refundOrder() {
		loadingDialog.show();
		// The tag "refundOrder" is what processingDatas matches to route this reply.
		final String url = "v1/mallgoods/MallGoodsReturnOrder?orderId="
				+ orderId;
		StringPostGetRequest request = new StringPostGetRequest();
		// Passing this activity as both callbacks sends the reply to processingDatas or netWork.
		request.postRequest("post", url, "refundOrder", ZHOrderDetail.this, null,
				this, this);
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		loadingDialog.show();
		// The tag must stay spelled "cancleOrder", exactly as processingDatas compares it.
		final String url = "v1/mallgoods/MallGoodsCancleOrder?orderId="
				+ orderId;
		StringPostGetRequest request = new StringPostGetRequest();
		request.postRequest("post", url, "cancleOrder", ZHOrderDetail.this, null,
				this, this);

	}

	/**
	 * 签收订单
	 */
	private void confirmOrder() {
		loadingDialog.show();
		final String url = "v1/mallgoods/MallGoodsSignOrder?orderId=" + orderId;
		StringPostGetRequest request = new StringPostGetRequest();
		request.postRequest("post", url, "confirmOrder", ZHOrderDetail.this, null,
				this, this);

	}

	/**
	 * 获取详情
	 */
	private void getOrderDetail() {
		final String url = "v1/MallGoods/GetGoodsOrder?orderid=" + orderId;
		StringPostGetRequest request = new StringPostGetRequest();
		// Uses anonymous callbacks, so this reply never reaches the activity's processingDatas;
		// the tag "down" is checked only inside them.
		request.postRequest("get", url, "down", ZHOrderDetail.this, null,
				new NetworkSuccessCallBack() {

					@Override
					public void processingDatas(String type,
							JSONObject response) throws JSONException {
						if (type.equals("down")) {
							// success is read with optString, so a missing key gives "" and takes
							// the failure branch.
							if (response.optString("success").equals("true")) {
								loadingDialog.dismiss();
								Gson gson = new Gson();
								orderDetailBean = gson.fromJson(
										response.getString("data"),
										OrderDetailBean.class);
								totalSalesPrice = orderDetailBean.getOrderInfo()
										.getTotalSalesPrice();
								number = orderDetailBean.getOrderInfo().getNumber();
								// The color is reset to gray before the status checks because the
								// same view is reused across reloads and only status 0 turns it
								// red; a status outside 0 to 8 leaves the previous text.
								txt_status.setTextColor(getResources().getColor(
										R.color.gray_deep));

								if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 0) {
									txt_status.setTextColor(getResources()
											.getColor(R.color.red));
									txt_status.setText("未支付");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 1) {
									txt_status.setText("已支付");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 2) {
									txt_status.setText("退货中");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 3) {
									txt_status.setText("已退货");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 4) {
									txt_status.setText("用户取消");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 5) {
									txt_status.setText("系统取消");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 6) {
									txt_status.setText("超时取消");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 7) {
									txt_status.setText("配送中");
								} else if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 8) {
									txt_status.setText("已完成");
								}

								// SHOW物流
								if (orderDetailBean.getOrderInfo().isIsPay()
										&& orderDetailBean.getOrderInfo().getLogicStatus() == 2) {
									// Null, an empty string and the literal text "null" all count
									// as no carrier.
									if (orderDetailBean.getOrderInfo()
											.getLogicName() != null
											&& !orderDetailBean.getOrderInfo()
													.getLogicName().equals("")
											&& !orderDetailBean.getOrderInfo()
													.getLogicName()
													.equals("null")) {
										txt_address_name
												.setText("物流承运商:"
														+ orderDetailBean
																.getOrderInfo()
																.getLogicName()
																.split("_")[0]);
									} else {
										txt_address_name.setText("物流承运商:");
									}
									if (orderDetailBean.getOrderInfo()
											.getLogicNumber() != null
											&& !orderDetailBean.getOrderInfo()
													.getLogicNumber()
													.equals("")
											&& !orderDetailBean.getOrderInfo()
													.getLogicNumber()
													.equals("null")) {

										txt_address_no.setText(orderDetailBean
												.getOrderInfo()
												.getLogicNumber());
									} else {
										txt_address_no.setText("");
									}
								} else {
									txt_address_name.setVisibility(View.GONE);
									ll_logicno.setVisibility(View.GONE);
								}

								// The total is shown as the raw string from the server, with no
								// number formatting.
								txt_price.setText(String.format("订单总价：￥%s",
										orderDetailBean.getOrderInfo()
												.getTotalSalesPrice()));
								txt_receive_name.setText(String.format("收货人：%s",
										TextUtil.getUnNullString(orderDetailBean
												.getOrderInfo()
												.getContactName(), "")));
								txt_receive_phone.setText(orderDetailBean
										.getOrderInfo().getContactPhone());
								txt_receive_address.setText(String.format("%s",
										TextUtil.getUnNullString(orderDetailBean.getOrderInfo()
												.getContactAddress(),"")));
								txt_order_code.setText("订单编号:"
										+ orderDetailBean.getOrderInfo()
												.getNumber());
								// Replacing 'T' with a space turns a value such as dateTtime into
								// "date time".
								txt_order_date
										.setText("下单时间:"
												+ orderDetailBean
														.getOrderInfo()
														.getCreateTime()
														.replace('T', ' '));
								// All four buttons are hidden and the bar shown first, then each
								// rule below re-shows its buttons. A reload therefore never keeps
								// a button from the previous status.
								mPay.setVisibility(View.GONE);
								mCancel.setVisibility(View.GONE);
								mConfirm.setVisibility(View.GONE);
								mRefund.setVisibility(View.GONE);
								bottom.setVisibility(View.VISIBLE);
								// Unpaid status 0 offers pay and cancel.
								if (orderDetailBean.getOrderInfo().getOrderStatus() == 0
										&& !orderDetailBean.getOrderInfo()
												.isIsPay()) {
									mPay.setVisibility(View.VISIBLE);
									mCancel.setVisibility(View.VISIBLE);
								}
								// Paid status 1 with a logistics status other than 2 offers cancel
								// only.
								if (orderDetailBean.getOrderInfo()
										.getOrderStatus() == 1
										&& orderDetailBean.getOrderInfo()
												.isIsPay() &&
										orderDetailBean.getOrderInfo().getLogicStatus() != 2) {
									mCancel.setVisibility(View.VISIBLE);
								}
								// Status 7, paid, logistics status 2 and not refunded offers the
								// sign-for-receipt button.
								if (orderDetailBean.getOrderInfo().isIsPay()
										&& orderDetailBean.getOrderInfo()
												.getOrderStatus() == 7
										&& orderDetailBean.getOrderInfo().getLogicStatus() == 2
										&& !orderDetailBean.getOrderInfo()
												.isIsRefund()) {
									mConfirm.setVisibility(View.VISIBLE);
								}
								// Status 8 under the same paid, logistics and not-refunded
								// conditions offers the return button.
								if (orderDetailBean.getOrderInfo().isIsPay()
										&& orderDetailBean.getOrderInfo()
												.getOrderStatus() == 8
										&& orderDetailBean.getOrderInfo().getLogicStatus() == 2
										&& !orderDetailBean.getOrderInfo()
												.isIsRefund()) {
									mRefund.setVisibility(View.VISIBLE);
								}
								// The whole bar is hidden when no rule showed a button.
								if (mPay.getVisibility() == View.GONE
										&& mCancel.getVisibility() == View.GONE
										&& mConfirm.getVisibility() == View.GONE
										&& mRefund.getVisibility() == View.GONE) {
									bottom.setVisibility(View.GONE);
								}

								// Clearing first keeps a reload from appending the goods a second
								// time.
								adapter.clearListData();
								adapter.addListData(orderDetailBean
										.getGoodsListInfo());
								adapter.notifyDataSetChanged();
							} else {
								loadingDialog.dismiss();
							DialogUtils.showShortToast(ZHOrderDetail.this, "加载失败");
							}
						}
					}
				}, new NetWorkError() {

					@Override
					public void netWork(String type, String code) {
						// Failure of the detail load itself; the loading dialog is dismissed so it
						// does not stay up.
						loadingDialog.dismiss();
						DialogUtils.showShortToast(ZHOrderDetail.this, "服务器繁忙请稍后尝试");
					}
				});
	}

	@Override
	public void processingDatas(String type, JSONObject response)
			throws JSONException {
		// A successful action leaves the loading dialog up and reloads the detail, whose callback
		// dismisses it. A failure dismisses the dialog and shows the server's "exceptioninfo", and
		// getString throws JSONException when that key is absent.
		if (type.equals("confirmOrder")) {
			if (response.optString("success").equals("true")) {
				getOrderDetail();
			} else {
				loadingDialog.dismiss();
				 DialogUtils.showShortToast(ZHOrderDetail.this,response.getString("exceptioninfo"));
			}
		} else if (type.equals("cancleOrder")) {
			if (response.optString("success").equals("true")) {
				getOrderDetail();
			} else {
				loadingDialog.dismiss();
				DialogUtils.showShortToast(ZHOrderDetail.this, response.getString("exceptioninfo"));
			}
		} else if (type.equals("refundOrder")) {
			if (response.optString("success").equals("true")) {
				getOrderDetail();
			} else {
				loadingDialog.dismiss();
				DialogUtils.showShortToast(ZHOrderDetail.this, response.getString("exceptioninfo"));
			}
		}

	}

	@Override
	public void netWork(String type, String code) {
		loadingDialog.dismiss();
		DialogUtils.showShortToast(ZHOrderDetail.this, "服务器繁忙请稍后尝试");
	}


	/**
	 * 确认对话框的点击事件，退货
	 */
	class RefundDialogListener implements DialogUtil.DialogAlertListener {

		@Override
		public void yes() {
			// Only a confirmed dialog reaches here, so the request starts after the user agrees.
			refundOrder();
		}

	}

	/**
	 * 确认对话框的点击事件，取消
	 */
	class CancelDialogListener implements DialogUtil.DialogAlertListener {

		@Override
		public void yes() {
			cancelOrder();
		}

	}

	/**
	 * 确认对话框的点击事件，签收
	 */
	class SignDialogListener implements DialogUtil.DialogAlertListener {

		@Override
		public void yes() {
			confirmOrder();

		}

	}

	/**
	 * Binds rows of ordered goods. The overrides supply row inflation, holder creation, view
	 * lookup into the holder and binding of one item.
	 */
	class GoodsAdapter extends
			ViewHolderListAdapter<OrderDetailBean.GoodsListInfoBean, ChildViewHolder> {

		public GoodsAdapter(Context context) {
			super(context);
		}

		@Override
		protected void findView(View convertView, ChildViewHolder holder,
                                OrderDetailBean.GoodsListInfoBean item) {
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
			holder.txt_integral = (TextView) convertView
					.findViewById(R.id.txt_integral);
			holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
			holder.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
			holder.txt_number = (TextView) convertView
					.findViewById(R.id.txt_number);
			holder.txt_sku = (TextView) convertView.findViewById(R.id.txt_sku);
		}

		@Override
		protected View getConvertView(OrderDetailBean.GoodsListInfoBean item,
				LayoutInflater mInflater, int position) {
			// Inflated without a parent, so the row layout's own size attributes are not applied
			// against the list.
			return mInflater.inflate(R.layout.order_detail_list_item, null);
		}

		@Override
		protected ChildViewHolder getHolder() {
			return new ChildViewHolder();
		}

		@Override
		protected void refreshView(int position, OrderDetailBean.GoodsListInfoBean item,
				View convertView, ChildViewHolder holder) {
			// The image URL is IMAGE_URL followed by the goods' logo path. The same default
			// drawable is shown while loading and on error, and the transformed result is what
			// goes into the disk cache.
			Glide.with(ZHOrderDetail.this)
					.load(HttpCode.IMAGE_URL + item.getGoodsInfo().getLogoPic())
					.centerCrop().placeholder(R.drawable.notify_default)
					.error(R.drawable.notify_default).dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.into(holder.img);
			holder.txt_name.setText(getUnNullString(item
					.getGoodsInfo().getName(), ""));
			// All three views are made visible first because rows are reused and a previous item
			// may have hidden them.
			holder.txt_integral.setVisibility(View.VISIBLE);
			holder.txt_price.setVisibility(View.VISIBLE);
			holder.txt_add.setVisibility(View.VISIBLE);
			// txt_add stays visible only when both price and integral are nonzero. For example,
			// price 12.5 with integral 0 shows "￥12.50" and hides the coin text and txt_add.
			if (item.getOrderSkuInfo().getPrice() == 0.0) {
				holder.txt_price.setVisibility(View.GONE);
				holder.txt_add.setVisibility(View.GONE);
			} else {
				holder.txt_price
						.setText("￥"
								+ String.format("%.2f", item.getOrderSkuInfo().getPrice())
								);
			}
			if (item.getOrderSkuInfo().getIntegral() == 0.0) {
				holder.txt_add.setVisibility(View.GONE);
				holder.txt_integral.setVisibility(View.GONE);
			} else {
				// "%.2f" rounds to two decimals, so an integral of 3 shows as "3.00金币".
				holder.txt_integral
						.setText(String.format("%.2f", item.getOrderSkuInfo()
								.getIntegral()) + "金币");
			}
			// &#215; renders the multiplication sign, so qty 2 shows as "×2".
			holder.txt_number.setText(Html.fromHtml("&#215;"
					+ item.getOrderSkuInfo().getQty()));
			// The SKU line shows the sku's key1 value as given.
			holder.txt_sku.setText(item.getOrderSkuInfo()
					.getKey1());
		}

	}

	/**
	 * Caches a row's views once, so binding does not search the row again.
	 */
	class ChildViewHolder {
		public ImageView img;
		public TextView txt_name;
		public TextView txt_integral;
		public TextView txt_price;
		public TextView txt_add;
		public TextView txt_number;
		public TextView txt_sku;
	}
}
