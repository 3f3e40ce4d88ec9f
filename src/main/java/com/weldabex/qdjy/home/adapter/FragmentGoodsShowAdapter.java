/*
 * Feeds a list view with shop rows and opens the shop detail screen when a row is tapped. Each row
 * shows a logo that Glide loads from the image base URL plus the shop's logo path, the shop
 * address and name, and up to five grade icons. Rows are recycled through a ViewHolder kept as the
 * view's tag, so each bind must reset any state it sets. The backing list is shared with the
 * caller by reference: addListData appends into it, while clearListData swaps in a new list.
 */
package com.weldabex.qdjy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.GoodDetShowActivity;
import com.weldabex.qdjy.activity.myself.bean.ShopDetBean;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;

public class FragmentGoodsShowAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initial empty list with whatever it is given, null included,
     * and getCount treats a null list as zero rows.
     */
    private List<ShopDetBean> list = new ArrayList<>();

    public FragmentGoodsShowAdapter(Context context, List<ShopDetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only holds while the list keeps its order and
        // content.
        return position;
    }

    /**
     * Null or empty batches return at once; otherwise the items go onto the end of the current
     * list, and rows appear only after the caller calls notifyDataSetChanged.
     */
    public void addListData(List<ShopDetBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        list.addAll(items);
    }

    /**
     * A fresh list is swapped in rather than the old one being cleared, so the list the caller
     * passed in keeps its items and later batches no longer reach it.
     */
    public void clearListData() {
        list = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and gets its holder as the tag; a recycled row reuses that holder
        // and skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_goods_show, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The logo URL is IMAGE_URL with the shop's logo path appended; shop_head shows while
        // loading and on failure, and RESULT caches the transformed image on disk.
        Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getShoplogo()).placeholder(R.drawable.shop_head).error(R.drawable.shop_head).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.mImg);
        holder.mDet.setText(list.get(position).getShopaddr());
        holder.mNm.setText(list.get(position).getShopname());
        // The grade arrives as a numeric string. Null or empty skips the icons, and zero or below
        // shows none. A recycled row first hides the icons of the shop it showed before.
        for (ImageView img : holder.mShowImg) {
            img.setVisibility(View.GONE);
        }
        String shopGrade=list.get(position).getShopgrade();
        if (!TextUtils.isEmpty(shopGrade)){
            // For grade "3" the loop shows icons 0 to 2, and the last two stay hidden from the
            // reset above.
            int grade=Integer.valueOf(list.get(position).getShopgrade());
            if (grade>0){
                for (int i = 0; i < Integer.valueOf(list.get(position).getShopgrade()); i++) {
                    holder.mShowImg[i].setVisibility(View.VISIBLE);
                }
            }
        }
        // The listener is set again on each bind so it captures this row's position, and the shop
        // id is read from the list at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetShowActivity.class);
                intent.putExtra("shopid", list.get(position).getShopid());
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    /**
     * Keeps the views of one inflated row; mShowImg orders the five grade icons so that index i is
     * the icon shown for a grade above i.
     */
    class ViewHolder {
        private ImageView mImg;

        private TextView mDet;

        private TextView mNm;

        private ImageView mOne;
        private ImageView mTwo;
        private ImageView mThree;
        private ImageView mFour;
        private ImageView mFive;
        private ImageView mShowImg[];

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            mImg = (ImageView) view.findViewById(R.id.item_shop_det_iv_img);
            mDet = (TextView) view.findViewById(R.id.item_shop_det_tv_det);
            mNm = (TextView) view.findViewById(R.id.item_shop_det_tv_nm);
            mOne = (ImageView) view.findViewById(R.id.one);
            mTwo = (ImageView) view.findViewById(R.id.two);
            mThree = (ImageView) view.findViewById(R.id.three);
            mFour = (ImageView) view.findViewById(R.id.fore);
            mFive = (ImageView) view.findViewById(R.id.five);
            mShowImg=new ImageView[]{mOne,mTwo,mThree,mFour,mFive};
        }
    }
}
