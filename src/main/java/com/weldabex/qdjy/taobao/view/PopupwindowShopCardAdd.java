/*
 * Builds and runs a bottom popup for one product: it shows price, integral, stock and image,
 * renders one selectable grid of values per spec key, and holds a quantity stepper capped by the
 * stock. The constructor inflates the views and picks which button row to show from the isDel/isUp
 * flags and the stock. It then builds one MyGridView per spec key id and preselects values whose
 * ids appear in the comma-separated mainKeyInfos. Each grid click stores the chosen Spec in
 * mMapOver under that grid's key id, and setSort then rebuilds goodsSpecKey and goodsSpecValue in
 * spec key order. The buy and add buttons pass the quantity to the listener only once every key
 * has a choice, and setNumber later refreshes stock, price and the button row.
 */
package com.weldabex.qdjy.taobao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.taobao.adapter.AdapterPopuoShopCarGridView;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.taobao.model.HotProductModel;
import com.weldabex.qdjy.taobao.model.Spec;
import com.weldabex.qdjy.taobao.utils.GlideCircleTransform;
import com.weldabex.qdjy.taobao.utils.StringUtil;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup for choosing one value per product spec key and a quantity. Results go to
 * OnItemClickListener: spec strings via onSpecChosen, the quantity via onClickBuyNow or onClickOKPop.
 */
@SuppressLint("CommitPrefEdits")
public class PopupwindowShopCardAdd implements PopupWindow.OnDismissListener, View.OnClickListener {

    Context context;

    /**
     * Column count for the grid being built; it is recomputed per spec key from that key's longest
     * value text, so the initial 5 never reaches a grid.
     */
    private int length = 5;

    /**
     * Spec value ids from the latest setSort, parsed to int in spec key order; null until the
     * first grid click.
     */
    int[] arrayInt;
    /**
     * goodsSpecKey starts as the constructor's preset ids, is read once by setListenerGrid, and is
     * overwritten by each setSort; goodsSpecValue holds the matching value texts.
     */
    String key, value, goodsSpecKey = "", goodsSpecValue = "";
    private final int ADDORREDUCE = 0x1;
    private String str_color = "", str_type = "";
    /**
     * Parallel lists in spec key order: index i of the ids matches index i of the names and, when
     * grids are built, of mListOver.
     */
    List<String> strArrayKeyNumber = new ArrayList<>();
    List<String> strArrayValueText = new ArrayList<>();
    List<HotProductModel.ItemKeyInfoBean> specName = new ArrayList<>();
    List<HotProductModel.ItemValInfoBean> specValue = new ArrayList<>();
    PopupWindow popupWindow;
    List<MyGridView> mListOver = new ArrayList<MyGridView>();
    /**
     * Maps a grid's tag (the key id as Integer) to its chosen Spec; put replaces per key, so the
     * size counts keys with a choice. Duplicate key ids share one entry, so the size can then
     * never reach the key count.
     */
    Map mMapOver = new LinkedHashMap<>();
    /**
     * Adapter of the last grid built; each grid keeps its own in its adapter field, which the
     * selection code uses.
     */
    AdapterPopuoShopCarGridView adapter;
    ProductDetailsActivity activity;
    private LinearLayout mLayoutvisibleBtn, popwindow_details_buy_now_layout2, popwindow_details_buy_now_layout3;
    private TextView mTxtPrice, mTxtAdd, mTxtIntegral;
    private ImageView mImgHead;
    private TextView mTxtDes;
    TextView mTxtIdInfos, mTxtput_in, mTxtKucun;
    View mViewNum;
    private OnItemClickListener listener;
    private String key2;
    String stockLabel = "库存量：";
    private TextView pop_add;
    private TextView pop_reduce;
    private TextView pop_num;
    /**
     * Quantity shown in the main button row when stock is not "0"; setNumber reuses this
     * constructor value.
     */
    public String goodsNum;
    /**
     * Stock as a string, parsed as the upper limit of the + button.
     */
    public String mNumber;
    private String mStrKey;
    private String mStrValue;
    public String mPrice;
    public String mIntegral;
    public String mDes;
    public String mImgUrl;
    private LinearLayout mLayoutAddView;
    private int maxLength = 0;
    /**
     * Natural height of the content, measured once; used only by the API 24 placement in
     * showAsDropDown.
     */
    private final int popupHeight;
    boolean isUp, isDel;


    /**
     * Both lists must be non-null, and price and integral must parse as doubles, or setSingInfos
     * throws out of the constructor; str_head is a path appended to HttpCode.IMAGE_URL.
     */
    public PopupwindowShopCardAdd(Context mContext, final String key,
                                  final String value, List<HotProductModel.ItemKeyInfoBean> strArrayKeyNumList, List<HotProductModel.ItemValInfoBean> specValue,
                                  String str_price, String str_integral, String str_des, String str_head, String mainNumbers, String mainKeyInfos, String Numbers, boolean isDel, boolean isUp) {
        this.context = mContext;
        this.mStrKey = key;
        this.mStrValue = value;
        this.specName = strArrayKeyNumList;
        this.specValue = specValue;
        this.mPrice = str_price;
        this.mIntegral = str_integral;
        this.mDes = str_des;
        this.mImgUrl = str_head;
        this.mNumber = mainNumbers;
        this.goodsNum = Numbers;
        this.isUp = isUp;
        this.isDel = isDel;
        this.goodsSpecKey = mainKeyInfos;
        // Inflated without a parent; the PopupWindow below supplies width and height.
        View pop = LayoutInflater.from(mContext).inflate(
                R.layout.popwindow_details, null);
        pop.findViewById(R.id.buy_now).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Without a listener the buy button does nothing, since judgmentStandard
                        // calls the listener directly.
                        if (listener != null) {
                            judgmentStandard(true);
                        }

                    }
                });
        pop.findViewById(R.id.popwindow_detilas_close).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Going through dismiss() still triggers onDismiss, so the listener hears
                        // about the close button too.
                        dismiss();
                    }
                });

        mLayoutvisibleBtn = (LinearLayout) pop.findViewById(R.id.popwindow_details_buy_now_layout);
        popwindow_details_buy_now_layout2 = (LinearLayout) pop.findViewById(R.id.popwindow_details_buy_now_layout2);
        popwindow_details_buy_now_layout3 = (LinearLayout) pop.findViewById(R.id.popwindow_details_buy_now_layout3);
        mTxtPrice = (TextView) pop.findViewById(R.id.popwindow_details_price);
        mTxtAdd = (TextView) pop.findViewById(R.id.popwindow_details_add);
        mTxtIntegral = (TextView) pop.findViewById(R.id.popwindow_details_integral);
        mImgHead = (ImageView) pop.findViewById(R.id.popwindowsdf2);
        mTxtDes = (TextView) pop.findViewById(R.id.popwindow_details_name);
        ///////////////加减数量///////////////////
        mViewNum = LayoutInflater.from(mContext).inflate(R.layout.popup_include_num, null);
        // Looked up in the main layout, not in mViewNum; setSingInfos clears it.
        mTxtIdInfos = (TextView) pop.findViewById(R.id.popup_inclucj_kucunNumber);
        pop_add = (TextView) mViewNum.findViewById(R.id.pop_add);
        pop_reduce = (TextView) mViewNum.findViewById(R.id.pop_reduce);
        pop_num = (TextView) mViewNum.findViewById(R.id.pop_num);
        // isDel, or not isUp, shows layout3 with quantity 1. With isUp, stock "0" shows layout2
        // and any other stock shows the main button row with the incoming goodsNum. Only the isUp
        // branches attach the +/- handlers. Under isUp with a null mNumber no branch runs and
        // visibility stays as inflated.
        if (isDel) {
            popwindow_details_buy_now_layout3.setVisibility(View.VISIBLE);
            popwindow_details_buy_now_layout2.setVisibility(View.GONE);
            mLayoutvisibleBtn.setVisibility(View.GONE);
            pop_num.setText("1");
        } else {
            if (isUp) {
                if (mNumber != null) {
                    if (mNumber.equals("0")) {
                        popwindow_details_buy_now_layout2.setVisibility(View.VISIBLE);
                        popwindow_details_buy_now_layout3.setVisibility(View.GONE);
                        mLayoutvisibleBtn.setVisibility(View.GONE);
                        pop_add.setOnClickListener(this);
                        pop_reduce.setOnClickListener(this);
                        pop_num.setText("1");
                    } else {
                        popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                        popwindow_details_buy_now_layout3.setVisibility(View.GONE);
                        mLayoutvisibleBtn.setVisibility(View.VISIBLE);
                        pop_num.setText(goodsNum);
                        pop_add.setOnClickListener(this);
                        pop_reduce.setOnClickListener(this);
                    }
                }
            } else {
                popwindow_details_buy_now_layout3.setVisibility(View.VISIBLE);
                popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                mLayoutvisibleBtn.setVisibility(View.GONE);
                pop_num.setText("1");
            }
        }
        // Must be found before setSingInfos below, which writes the stock text into it.
        mTxtKucun = (TextView) pop.findViewById(R.id.popup_inclucj_kucun);

        mLayoutAddView = (LinearLayout) pop.findViewById(R.id.popwindow_details_addview);
        setSingInfos();//设置显示基本内容！
        mTxtput_in = (TextView) pop.findViewById(R.id.put_in);
        mTxtput_in.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                judgmentStandard(false);

            }
        });


        // Key ids must be integer strings, because they are later parsed into grid tags and
        // mMapOver keys.
        if (strArrayKeyNumList.size() > 0) {
            for (int i = 0; i < strArrayKeyNumList.size(); i++) {
                strArrayKeyNumber.add(strArrayKeyNumList.get(i).getId());
                strArrayValueText.add(strArrayKeyNumList.get(i).getAttrName());
            }
        }
        /**
         * 创建和初始化
         */
        if (specValue.size() > 0) {
            List<Spec> listparams = new ArrayList<>();
            // One label plus one grid per spec key, in key order.
            for (int x = 0; x < strArrayKeyNumber.size(); x++) {
                TextView textView = new TextView(mContext);
                textView.setText(strArrayValueText.get(x));
                listparams = new ArrayList<>();
                for (int z = 0; z < specValue.size(); z++) {

                    // Keeps only values whose attrKeyId matches this key id; a key with no
                    // matching value gets an empty grid.
                    if (strArrayKeyNumber.get(x).equals(specValue.get(z).getAttrKeyId())) {
                        listparams.add(new Spec(specValue.get(z).getId(), specValue.get(z).getAttrValue()));
                    }
                }
                textView.setPadding(20, 20, 20, 20);
                mLayoutAddView.addView(textView);
                MyGridView gridView = new MyGridView(mContext);
                gridView.list = listparams;
                // The tag is the key under which this grid's choice is stored in mMapOver; a
                // non-numeric id throws NumberFormatException here.
                gridView.tag = Integer.parseInt(strArrayKeyNumber.get(x));
                mListOver.add(gridView);
                gridView.setPadding(20, 20, 20, 20);
                gridView.setVerticalSpacing(10);
                gridView.setHorizontalSpacing(10);
                maxLength = 0;
                // With an empty value list maxLength stays 0 and the grid gets 5 columns.
                for (int i = 0; i < listparams.size(); i++) {
                    int valueLength = listparams.get(i).getValue().length();
                    if (maxLength <= valueLength) {
                        maxLength = listparams.get(i).getValue().length();
                    }
                }

                // Longer texts get fewer columns: max lengths 0 to 2 give 5, 3 gives 4, 4 gives 3,
                // 5 or more give 2; values "S", "XL", "XXXL" have max 4 and yield 3 columns.
                if (maxLength < 3) {
                    length = 5;
                } else if (maxLength < 4) {
                    length = 4;
                } else if (maxLength < 5) {
                    length = 3;
                } else {
                    length = 2;
                }
                // 按规格文字的最大长度决定列数
                gridView.setNumColumns(length);
                adapter = new AdapterPopuoShopCarGridView(listparams, mContext);
                gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                gridView.setAdapter(adapter);
                gridView.adapter = adapter;
                mLayoutAddView.addView(gridView);

                // The stepper goes after the last grid so it sits below all spec choices.
                if (x == strArrayKeyNumber.size() - 1) {
                    mLayoutAddView.addView(mViewNum);
                }
            }
            // Preselection and click handlers are attached only after every grid is in mListOver.
            setListenerGrid();
        } else {
            // With no spec values no grids exist and the stepper is the only content;
            // judgmentStandard still compares against the key list, so it passes only when there
            // are no keys either.
            mLayoutAddView.addView(mViewNum);

        }

        /**
         * 初始化Popup
         */
        popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // measure(0, 0) passes UNSPECIFIED specs, so popupHeight is the content's natural height,
        // taken before the popup is ever shown.
        pop.measure(0, 0);
        popupHeight = pop.getMeasuredHeight();
        // 设置PopupWindow的动画
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // 设置PopupWindow的透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置关闭监听
        popupWindow.setOnDismissListener(this);

    }

    /**
     * Passes the current quantity text to onClickBuyNow or onClickOKPop only when every spec key
     * has a choice; with no keys both sizes are 0 and it passes straight through. Otherwise it
     * toasts the name of the first unchosen key in key order: with keys A and B and only B chosen,
     * the toast names A.
     */
    private void judgmentStandard(boolean isBuyNow) {
        List<String> array = new ArrayList<>();
        if (mMapOver.size() == strArrayKeyNumber.size()) {

            if (isBuyNow) {
                listener.onClickBuyNow(pop_num.getText().toString());
            } else {
                listener.onClickOKPop(pop_num.getText().toString());
            }

        } else {
            for (int i = 0; i < strArrayKeyNumber.size(); i++) {

                // Looks up with the same boxed Integer form as the grid tags, so the keys match.
                if (!mMapOver.containsKey(Integer.parseInt(strArrayKeyNumber.get(i)))) {
                    array.add(strArrayValueText.get(i));
                }
            }
            ToastUtil.getInstance().toastInCenter(context, "请选择" + array.get(0));
        }
    }

    /**
     * 监听gridview
     */
    private void setListenerGrid() {
        // Each grid preselects any value whose id appears in the preset ids and records it in
        // mMapOver, so a preset combination already counts as chosen; if several preset ids fall
        // in one grid, the last match wins.
        for (int a = 0; a < mListOver.size(); a++) {
            final MyGridView gridView = mListOver.get(a);
            // No click has run setSort yet, so these are still the constructor's mainKeyInfos ids;
            // a null mainKeyInfos throws here.
            String[] keys = goodsSpecKey.split(",");
            for (int i = 0; i < keys.length; i++) {
                for (int b = 0; b < gridView.list.size(); b++) {
                    if (keys[i].equals(gridView.list.get(b).getKey())) {
                        gridView.adapter.setSelection(b);
                        mMapOver.put(gridView.tag, gridView.list.get(b));
                    }
                }
            }
            gridView.adapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Selection is held per grid adapter, so each spec key shows one highlighted
                    // value.
                    gridView.adapter.setSelection(position);
                    gridView.adapter.notifyDataSetChanged();
                    mMapOver.put(gridView.tag, gridView.list.get(position));

                    // Rebuilds the key and value strings before they are reported below.
                    setSort();
                    // onSpecChosen fires only once every spec key has a choice, and again on each
                    // later click. Assumes the listener is already set.
                    if (mMapOver.size() == strArrayKeyNumber.size()) {
                        listener.onSpecChosen(goodsSpecKey, goodsSpecValue);


                    }
                }
            });
        }

    }

    /**
     * Joins the chosen ids and values in the order of strArrayKeyNumber, not map insertion order:
     * keys [10, 20] with choices 20→(7, "L") then 10→(3, "Red") give "3,7" and "Red,L".
     */
    public void setSort() {
        goodsSpecKey = "";
        goodsSpecValue = "";
        String strKey = "";
        for (int i = 0; i < strArrayKeyNumber.size(); i++) {
            Iterator iterator = mMapOver.entrySet().iterator();
            while (iterator.hasNext()) {

                Map.Entry entry = (Map.Entry) iterator.next();
                int key = (int) entry.getKey();
                int mainKey = Integer.parseInt(strArrayKeyNumber.get(i));
                if (mainKey == key) {
                    strKey += ((Spec) mMapOver.get(key)).getKey() + ",";
                    goodsSpecValue += ((Spec) mMapOver.get(key)).getValue() + ",";
                }
            }
        }


        // At least one choice is needed: with an empty map strKey is empty and parsing its single
        // empty piece throws. The int round trip also needs numeric Spec keys and turns "07" into
        // "7".
        String[] arr = strKey.split(",");
        arrayInt = new int[arr.length];
        for (int i = 0; i < arr.length; i++) {
            arrayInt[i] = Integer.parseInt(arr[i]);
        }

        for (int i = 0; i < arrayInt.length; i++) {
            goodsSpecKey += arrayInt[i] + ",";
        }
        // Strips the trailing comma left by the loops above.
        goodsSpecKey = goodsSpecKey.substring(0, goodsSpecKey.length() - 1);
        goodsSpecValue = goodsSpecValue.substring(0, goodsSpecValue.length() - 1);
    }

    /**
     * onSpecChosen receives the comma-joined ids and values, onClickOKPop and onClickBuyNow the
     * quantity text, and onClickGoodsNum each quantity change from the stepper or setNumber.
     */
    public interface OnItemClickListener {
        void onSpecChosen(String goodsSpecKey, String goodsSpecValue);

        void onClickOKPop(String num);

        void onClickBuyNow(String goodsNum);

        void onPopupDismissed();

        void onClickGoodsNum(String num, boolean isAdd);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * PopupWindow calls this on every dismissal, whether from the close button or an outside
     * touch.
     */
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onPopupDismissed();
        }
    }

    // 显示PopupWindow
    public void showAsDropDown(View view, boolean mIsShopCard) {


        // On API 24 exactly, the popup's bottom is aligned with the anchor's bottom edge: anchor y
        // 1800, height 100 and popupHeight 900 put its top at 1000. Other versions pin it to the
        // window's bottom.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {//如果是7.0的系统
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            int  visibleHeight = view.getHeight();
            popupWindow.showAtLocation(view,
                    Gravity.NO_GRAVITY, 0, y-popupHeight+visibleHeight);
        } else {
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // Focus and outside touch are set after showing, so update() is needed to apply them to
        // the visible window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Only the add-to-cart button depends on mIsShopCard; the buy rows keep the visibility
        // chosen earlier.
        if (mIsShopCard) {
            mTxtput_in.setVisibility(View.VISIBLE);
        } else {
            mTxtput_in.setVisibility(View.GONE);
        }
    }

    // 关闭PopupWindow
    public void dismiss() {
        popupWindow.dismiss();
    }


    /**
     * Prices and integral are formatted to two decimals in the default locale, so price "12.5"
     * shows "¥12.50元"; a null or non-numeric value throws before the image is loaded.
     */
    public void setSingInfos() {
        mTxtDes.setText(mDes);
        mTxtKucun.setText(stockLabel + mNumber);
        mTxtPrice.setText("¥" + String.format("%.2f", Double.parseDouble(mPrice)) + "元");
        mTxtIntegral.setText(String.format("%.2f", Double.parseDouble(mIntegral)) + "金币");
        loadImg(mImgUrl, mImgHead);
        try {
            // If the context is not a ProductDetailsActivity the cast throws, the error is
            // printed, and both the price fallback and the mTxtIdInfos reset are skipped.
            activity = (ProductDetailsActivity) context;
            try {
                // Falls back to the raw price string, or a bare "¥" when StringUtil reports the
                // price as empty.
                if (StringUtil.isNull(mTxtPrice.getText().toString()) || mTxtPrice.getText().toString().equals("¥null")) {
                    if (!StringUtil.isNull(mPrice)) {
                        mTxtPrice.setText(mPrice);
                    } else {
                        mTxtPrice.setText("¥");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTxtIdInfos.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the stepper; both directions report the new text through onClickGoodsNum
        // with isAdd true, and a non-numeric pop_num throws.
        switch (v.getId()) {
            case R.id.pop_reduce://减
                // The lower bound is 1: at 1 it toasts instead of decrementing.
                if (Integer.parseInt(pop_num.getText().toString()) > 1) {
                    int sum = Integer.valueOf(pop_num.getText().toString());
                    sum = sum - 1;
                    pop_num.setText("" + sum);
                    listener.onClickGoodsNum(pop_num.getText().toString(), true);
                } else {
                    ToastUtil.getInstance().toastInCenter(context, "购买数量不能低于1件");
                }

                break;
            case R.id.pop_add://加
                // The upper bound is the stock: with stock "3" and 3 shown it toasts instead of
                // incrementing.
                if (Integer.parseInt(pop_num.getText().toString()) < Integer.parseInt(mNumber)) {
                    int sum = Integer.valueOf(pop_num.getText().toString());
                    sum = sum + 1;
                    pop_num.setText("" + sum);
                    listener.onClickGoodsNum(pop_num.getText().toString(), true);
                } else {
                    ToastUtil.getInstance().toastInCenter(context, "不能超过最大库存量");
                }


                break;
        }
    }

    /**
     * Loads the server image with a cross-fade; on failure it reloads the launcher icon through
     * GlideCircleTransform into the same view.
     */
    public void loadImg(String imgUrl, final ImageView img) {
        Glide.with(context).load(HttpCode.IMAGE_URL + imgUrl).error(R.drawable.ic_launcher).crossFade().into(new GlideDrawableImageViewTarget(img) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
                super.onResourceReady(resource, animation);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Glide.with(context).load(R.drawable.ic_launcher).transform(new GlideCircleTransform(context)).error(R.drawable.ic_launcher).into(img);
            }
        });
    }


    /**
     * Refreshes stock, price and integral, then reselects the button row and reports the reset
     * quantity through onClickGoodsNum, with isAdd true only for the main row. mainUp false, or
     * delMain, shows layout3 at 1; upMain with stock "0" shows layout2 at 1 without attaching the
     * stepper; other stock restores the constructor's goodsNum and attaches it. The integral is
     * shown but not stored.
     */
    public void setNumber(String numbers,String priceMain, String integralMain, boolean delMain, boolean upMain, boolean mainUp) {
        // Any failure, such as an unparsable price or a null listener, is printed and the
        // remaining steps are skipped, leaving mNumber, mPrice and the stock text already changed.
        try {
            this.mNumber = numbers;
            this.mPrice=priceMain;
            mTxtKucun.setText(stockLabel + mNumber);
            mTxtPrice.setText("¥" + String.format("%.2f", Double.parseDouble(priceMain)) + "元");
            mTxtIntegral.setText(String.format("%.2f", Double.parseDouble(integralMain)) + "金币");
            if (mainUp) {
                if (delMain) {
                    popwindow_details_buy_now_layout3.setVisibility(View.VISIBLE);
                    popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                    mLayoutvisibleBtn.setVisibility(View.GONE);
                    pop_num.setText("1");
                    listener.onClickGoodsNum(pop_num.getText().toString(), false);
                } else
                if (upMain) {
                    if (mNumber.equals("0")) {
                        popwindow_details_buy_now_layout2.setVisibility(View.VISIBLE);
                        popwindow_details_buy_now_layout3.setVisibility(View.GONE);
                        mLayoutvisibleBtn.setVisibility(View.GONE);
                        pop_num.setText("1");
                        listener.onClickGoodsNum(pop_num.getText().toString(), false);
                    } else {
                        popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                        popwindow_details_buy_now_layout3.setVisibility(View.GONE);
                        mLayoutvisibleBtn.setVisibility(View.VISIBLE);
                        pop_num.setText(goodsNum);
                        listener.onClickGoodsNum(pop_num.getText().toString(), true);
                        pop_add.setOnClickListener(this);
                        pop_reduce.setOnClickListener(this);
                    }
                } else {
                    popwindow_details_buy_now_layout3.setVisibility(View.VISIBLE);
                    popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                    mLayoutvisibleBtn.setVisibility(View.GONE);
                    pop_num.setText("1");
                    listener.onClickGoodsNum(pop_num.getText().toString(), false);
                }
            } else {
                popwindow_details_buy_now_layout3.setVisibility(View.VISIBLE);
                popwindow_details_buy_now_layout2.setVisibility(View.GONE);
                mLayoutvisibleBtn.setVisibility(View.GONE);
                pop_num.setText("1");
                listener.onClickGoodsNum(pop_num.getText().toString(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
