/*
 * Shows one shop's details for the id in the "shopid" extra. onCreate wires the views, starts a
 * location client and sends three requests, for slides, shop details and comments. Their responses
 * come back through processingDatas, keyed by the tags "imgs", "shop" and "pl", while netWork
 * answers every failure with one toast. Phone, address and coordinates from the "shop" response
 * are kept in fields that the phone row and the map row read on click, together with the city that
 * the location listener stores. The location client runs until a fix with a city arrives and then
 * stops, and onDestroy stops it as well.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.bean.CommentBean;
import com.weldabex.qdjy.activity.myself.bean.ShopDetBean;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.controls.BannerLayout;
import com.weldabex.qdjy.utils.CallUtils;
import com.weldabex.qdjy.utils.common.DialogUtils;
import com.weldabex.qdjy.utils.common.LoadImageView;
import com.weldabex.qdjy.utils.internet.HttpCode;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情
 */
public class GoodDetShowActivity extends BaseActivity implements NetWorkError, NetworkSuccessCallBack, View.OnClickListener {
    /**
     * Id of the shop, read once in onCreate and put as "id" into each of the three requests.
     */
    private String shopId;
    private List<String> imgList;
    private BannerLayout bannerLayout;
    private TextView tv_phone;
    private String phone;
    private LinearLayout ll_phone;
    private TextView addsTv;
    private TextView tv_name;
    private TextView desc_tv;
    private LinearLayout mLLMap;

    /**
     * Filled by LocationListenner and passed to the map screen; it stays null until a fix that
     * carries a city arrives.
     */
    private String city;
    LocationClient mLocClient;
    /**
     * Latitude and longitude as strings from the "shop" response; they are null until that
     * response is processed, then forwarded as "x" and "y" to the map screen.
     */
    private String latitude = null;
    private String longitude = null;
    /**
     * Shop address for the map screen, stored only when the response's shopaddr is non-empty.
     */
    private String shopaddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_det_show);
        shopId = getIntent().getStringExtra("shopid");

        // initViews must run first, because initDatas and the click listener below use the views
        // it looks up.
        initViews();
        initDatas();
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // phone is set only when the "shop" response arrives, so a tap before that, or an
                // empty number from the server, shows the toast instead of calling.
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showShortToast(GoodDetShowActivity.this, "暂无商家电话");
                } else {
                    CallUtils.getInstance().callPhone(GoodDetShowActivity.this, phone);
                }

            }
        });
    }

    /**
     * Created when the activity instance is constructed, before onCreate, so it already exists
     * when initViews registers it and when onDestroy or the listener unregisters it.
     */
    public LocationListenner myListener = new LocationListenner();

    @Override
    protected void initViews() {
        ImageView mBack = (ImageView) findViewById(R.id.back);
        final TextView mContent = (TextView) findViewById(R.id.content);
        mContent.setText("商家信息");
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodDetShowActivity.this.finish();
            }
        });

        bannerLayout = (BannerLayout) findViewById(R.id.shop_bannerlayout);
        tv_phone = (TextView) findViewById(R.id.call_phone_tv);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        addsTv = (TextView) findViewById(R.id.adds_tv);
        tv_name = (TextView) findViewById(R.id.name_tv);
        desc_tv = (TextView) findViewById(R.id.desc_tv);
        mLLMap = (LinearLayout) findViewById(R.id.ll_map);

        // Location is only needed for the city handed to the map screen; the client keeps
        // requesting every 1000 ms until LocationListenner gets a city and stops it.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);//注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");    //返回的定位结果是百度经纬度
        option.setScanSpan(1000);    //设置发起定位请求的间隔时间为1000ms
        mLocClient.setLocOption(option);

        mLocClient.start();
    }

    @Override
    protected void initDatas() {

        // The three requests are sent one after another without waiting, and each response is
        // handled on its own in processingDatas by its tag.
        getIndex();//获取广告
        getShopData();//获取常用的商家信息
        getPL();//获取商家评论信息

        List<String> list = new ArrayList<>();
        list.add("2");
        list.add("2");
        list.add("2");
        imgList = new ArrayList<>();
        mLLMap.setOnClickListener(this);
    }

    /**
     * 获取轮播图
     */
    private void getIndex() {
        String url = "Shop/GetSlides";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        // The tag "imgs" routes the response to the slide branch of processingDatas; this activity
        // serves as context and as both success and error callback.
        StringPostGetRequest.postRequest("get", url, "imgs", this, jsonObject, this, this);
    }

    /**
     * 获取商家详情
     */
    private void getShopData() {
        String url = "Shop/GetDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "shop", this, jsonObject, this, this);
    }

    /**
     * 获取商家评论
     */
    private void getPL() {
        String url = "Shop/GetComments";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", shopId);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "400000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new StringPostGetRequest();
        StringPostGetRequest.postRequest("get", url, "pl", this, jsonObject, this, this);
    }

    @Override
    public void processingDatas(String type, JSONObject response) throws JSONException {
        Gson gson = new Gson();
        // Dispatches on the tag given when the request was sent; an unknown tag is ignored.
        if (type.equals("imgs")) {
            JSONArray slide = response.getJSONArray("slide");
            for (int i = 0; i < slide.length(); i++) {
                String imageUrl = slide.getJSONObject(i).getString("imageurl");
                // Each imageurl is prefixed with HttpCode.IMAGE_URL, so "a.jpg" is stored as
                // IMAGE_URL + "a.jpg".
                imgList.add(HttpCode.IMAGE_URL + imageUrl);
            }
            // When the response has no slides, the banner is left as it was.
            if (imgList.size() != 0) {
                bannerLayout.setViewUrls(imgList);
            }
        } else if (type.equals("shop")) {
            // getString throws JSONException when a key is missing, which leaves this branch and
            // the method early and leaves the later fields unset.
            addsTv.setText(response.getString("shopaddr"));
            desc_tv.setText(response.getString("shopshortdesc"));
            phone = response.getString("shopphone");
            if (phone != null) {
                tv_phone.setText(phone + "");
            }
            tv_name.setText(response.getString("shopname"));
            if (response.getString("latitude") != null && response.getString("longitude") != null) {
                latitude = response.getString("latitude");
                longitude = response.getString("longitude");
            }
            // The address is saved for the map screen only when the server sent a non-empty one;
            // otherwise shopaddr keeps its previous value, which is null at first.
            if (!"".equals(response.getString("shopaddr")) && response.getString("shopaddr") != null) {
                shopaddr = response.getString("shopaddr");
            }
        } else if (type.equals("pl")) {
            // Comments are parsed with Gson into CommentBean objects; an absent "comment" array
            // throws JSONException.
            List<CommentBean> commentList = gson.fromJson(response.getJSONArray("comment").toString(), new TypeToken<List<CommentBean>>() {
            }.getType());

        }
    }

    @Override
    public void netWork(String type, String code) {
        // Every failed request shows the same timeout toast, whatever its tag or code, and nothing
        // is retried.
        DialogUtils.showShortToast(GoodDetShowActivity.this, "网络连接超时");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_map:


                // The extras hold whatever has arrived so far: coordinates and address from the
                // shop response, and city from the location listener. Any of them can still be
                // null.
                Intent intent = new Intent(GoodDetShowActivity.this, ShopMapActivity.class);
                intent.putExtra("x", latitude);
                intent.putExtra("y", longitude);
                intent.putExtra("shopaddr", shopaddr);
                intent.putExtra("city", city);
                startActivity(intent);

                break;
        }
    }

    /**
     * activity销毁时停止定位
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener may already have stopped the client; stopping and unregistering here covers
        // the case where no city ever arrived.
        if (mLocClient != null){
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class LocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            city = location.getCity();
            // A fix without a city keeps the client running, so the next 1000 ms request can try
            // again; meanwhile city is overwritten with null.
            if (city == null) {
                return;
            } else {
                // Once a city is known, the client is stopped and the listener removed, so no
                // later fix changes city.
                mLocClient.stop();
                mLocClient.unRegisterLocationListener(myListener);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    /**
     * Adapter that shows ShopDetBean rows with logo, short description and name, and reuses rows
     * through ViewHolder.
     */
    class FragmentGoodsShowAdapter extends BaseAdapter {

        private Context context;
        private List<ShopDetBean> list;

        public FragmentGoodsShowAdapter(Context context, List<ShopDetBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is none to recycle; the holder is stored as
            // the tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_fragment_goods_show, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Loads the shop logo into the row, with R.drawable.icon_ktv passed to LoadImageView
            // as the fallback image.
            LoadImageView.showImage(context, list.get(position).getShoplogo(),
                    holder.mImg, R.drawable.icon_ktv);
            holder.mDet.setText(list.get(position).getShopshortdesc());
            holder.mNm.setText(list.get(position).getShopname());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }

        class ViewHolder {
            private ImageView mImg;
            private TextView mDet;
            private TextView mNm;
            private ImageView mOne;
            private ImageView mTwo;
            private ImageView mThree;
            private ImageView mFour;
            private ImageView mFive;
            private ImageView[] mShowImg;

            public ViewHolder(View view) {
                mImg = (ImageView) view.findViewById(R.id.item_shop_det_iv_img);

                mDet = (TextView) view.findViewById(R.id.item_shop_det_tv_det);
                mNm = (TextView) view.findViewById(R.id.item_shop_det_tv_nm);
                mOne = (ImageView) view.findViewById(R.id.one);
                mTwo = (ImageView) view.findViewById(R.id.two);
                mThree = (ImageView) view.findViewById(R.id.three);
                mFour = (ImageView) view.findViewById(R.id.fore);
                mFive = (ImageView) view.findViewById(R.id.five);
                // Groups the five image views in order, one to five, so they can be reached by
                // index.
                mShowImg = new ImageView[] {mOne, mTwo, mThree, mFour, mFive,};

            }
        }

    }
}
