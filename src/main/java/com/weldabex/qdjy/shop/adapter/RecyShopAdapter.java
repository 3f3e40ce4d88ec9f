/*
 * Feeds a RecyclerView with one header row followed by one card per goods entry, for use with a
 * staggered grid. getItemCount adds one slot for the header, getItemViewType marks position 0 as
 * the header, and onCreateViewHolder and onBindViewHolder pick the matching holder, so goods row N
 * reads list entry N - 1. The header is stretched across all columns when its layout params come
 * from StaggeredGridLayoutManager, and each goods image becomes a square sized from the width
 * given to the constructor. Tapping a card opens ProductDetailsActivity with the goods id and two
 * text keys. addListData, getListData and clearListData all work on the same list that binding
 * reads.
 */
package com.weldabex.qdjy.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.shop.bean.MallGoodsListBean;
import com.weldabex.qdjy.taobao.imitatetaobaodetails.ProductDetailsActivity;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RecyShopAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating layouts, for Glide requests and for starting the details screen.
     */
    private Context context;
    /**
     * Backing data for the goods rows. It holds no header entry, so adapter position p maps to
     * index p - 1.
     */
    private List<MallGoodsListBean> list = new ArrayList<>();
    /**
     * Number of leading header slots tested by isHeaderView. With the value 1, only position 0
     * counts, which matches getItemViewType.
     */
    private int mHeaderCount = 1;
    /**
     * Base width in pixels. Each goods image becomes a square with sides of width - 30, so 360
     * gives 330 x 330.
     */
    private int width;
    /**
     * Reassigned on every bind that shows a nonzero coin value. The pattern "#.##" keeps at most
     * two decimals and drops trailing zeros: 12.5 prints as "12.5" and 3.0 as "3".
     */
    private DecimalFormat decimalFormat;


    /**
     * True only below mHeaderCount, and false for every position when the count is 0.
     */
    public boolean isHeaderView(int position) {
        return mHeaderCount != 0 && position < mHeaderCount;
    }

    /**
     * 0 表示头部布局，1 表示正常的item
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the only header type, which is why every goods lookup subtracts one.
        return (position == 0) ? 0 : 1;
    }


    /**
     * The list reference is stored as given, so later appends through addListData also land in the
     * caller's list.
     */
    public RecyShopAdapter(Context context, List<MallGoodsListBean> list, int width) {
        this.context = context;
        this.list = list;
        this.width = width;
    }


    /**
     * A null or empty batch is ignored. No notify call is made here, so the RecyclerView shows new
     * rows only after something refreshes it.
     */
    public void addListData(List<MallGoodsListBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        this.list.addAll(items);
    }

    /**
     * Returns the live backing list, so changes made through it affect what binding reads.
     */
    public List<MallGoodsListBean> getListData() {
        return this.list;
    }

    /**
     * Replaces the list with a new empty one rather than emptying the old one, so references taken
     * earlier keep their entries. getItemCount then reports 1, the header alone.
     */
    public void clearListData() {
        this.list = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0, which inflates grid_item_header, or 1, which inflates
        // shop_gridview_item. The null branch therefore follows neither of those.
        return viewType == 0 ?
                new RecyShopAdapter.HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.grid_item_header,parent,false)):
                 viewType == 1 ?
                new ViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_gridview_item, parent, false)):
                        null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //判断当前holder的位置是否是头部的位置，
        // 是！就设置当前item所在行为占据他全部所在行数，所以不管当前是瀑布流为几列，头部
        // 这里需要注意LayoutParams需要是 StaggeredGridLayoutManager.LayoutParams这个类的对象
        if (isHeaderView(position) && holder instanceof HeaderViewHolder) {
            // Only StaggeredGridLayoutManager params offer setFullSpan. Under any other layout
            // manager this step is skipped and the header keeps its default params.
            if(((HeaderViewHolder) holder).recy_item_head.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams){
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) ((HeaderViewHolder) holder).recy_item_head.getLayoutParams();

                 layoutParams.setFullSpan(true);
            }

        }
        // Covers goods cards only. Position 0 never gets this holder type, so position - 1 is at
        // least 0; adapter position 3, for example, shows list entry 2.
        if (holder instanceof ViewHolder) {
        //FrameLayout的布局 我用来设置高度和宽度一样的正方形 用戶设备的基准宽度（px为单位）减去15 *2 设置一下
            FrameLayout.LayoutParams flparams = new FrameLayout.LayoutParams(width - 30, width - 30);
            ((ViewHolder) holder).img_goodspic.setLayoutParams(flparams);

            //商品logo
            Glide.with(context).load(HttpCode.IMAGE_URL+list.get(position - 1).getLogoPic())
                    .placeholder(R.drawable.notify_default) //请求发生前显示的占位符图片
                    .error(R.drawable.notify_default)   //加载失败时显示的一张图片。
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)//指定图片加载到到哪一级缓存，
                    .into(((ViewHolder) holder).img_goodspic);


            //商品名称
            if (list.get(position - 1).getName() != null && !list.get(position - 1).getName().equals("")) {
                ((ViewHolder) holder).txt_name.setText(list.get(position - 1).getName());
            } else {
                ((ViewHolder) holder).txt_name.setText("");
            }
           //商品描述
            if (list.get(position - 1).getGoodsInfo() != null && !list.get(position - 1).getGoodsInfo().equals("")) {
                ((ViewHolder) holder).tv_info.setText(list.get(position - 1).getGoodsInfo());
            } else {
                ((ViewHolder) holder).tv_info.setText("");
            }


            //商品标签
            if (list.get(position - 1).getKey1() != null && !list.get(position - 1).getKey1().equals("")) {
                ((ViewHolder) holder).tv_key1.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tv_key1.setText(list.get(position - 1).getKey1());
            } else {
                ((ViewHolder) holder).tv_key1.setVisibility(View.GONE);
            }

            //默認顯示
            ((ViewHolder) holder).tv_price.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).add.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tv_integral.setVisibility(View.VISIBLE);

            //根据商品价格是否为0元显示不同TextView
            if (list.get(position - 1).getSalesPrice() == 0) {
                ((ViewHolder) holder).tv_price.setVisibility(View.GONE);
                ((ViewHolder) holder).add.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_price.setText("\u00A5" + String.format("%.2f", list.get(position - 1).getSalesPrice())
                        + "元");
            }
            //根据金币是否为0元显示不同TextView
            if (list.get(position - 1).getIntegral() == 0) {
                ((ViewHolder) holder).tv_integral.setVisibility(View.GONE);
                ((ViewHolder) holder).add.setVisibility(View.GONE);
            } else {
                // Reached only when the coin value is nonzero. A zero price or a zero coin value
                // each hides the add view, so add stays visible only when both values are shown.
                decimalFormat = new DecimalFormat("#.##");
                ((ViewHolder) holder).tv_integral.setText(decimalFormat.format(list.get(position - 1).getIntegral())+"金币");
            }


            //商品的库存
            ((ViewHolder) holder).tv_storage.setText("库存:"+list.get(position - 1).getStorageQty());
            //添加点击事件
            ((ViewHolder) holder).item_recy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the bound position and reads the list when tapped, so
                    // it gets whatever entry sits at position - 1 at that moment.
                    Intent intent=new Intent(context,ProductDetailsActivity.class);
                    //商品ID
                    int goodsId = list.get(position - 1).getId();
                    // The id travels as an int extra. The key1 and key2 strings below are passed
                    // as they are, including null.
                    intent.putExtra("goodsId",goodsId);
                    intent.putExtra("key2",list.get(position - 1).getKey2());//商品简述
                    intent.putExtra("key1",list.get(position - 1).getKey1());//商品标签

                    context.startActivity(intent);
                }
            });

         }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: an empty list still gives 1 row, and 10 goods give 11.
        return list.size() + 1;
    }

    /**
     * Views of one goods card, looked up once when the holder is created so that binding does not
     * repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_goodspic;
        private final TextView txt_name;
        private final TextView tv_info;
        private final TextView tv_price;
        private final TextView tv_integral;
        private final TextView tv_storage;
        /**
         * Hidden whenever the price or the coin value is zero, and reset to visible at the start
         * of each bind, because holders are reused.
         */
        private final TextView add;
        private final LinearLayout item_recy;
        private final TextView tv_key1;

        public ViewHolder(View view) {
            super(view);
            img_goodspic = (ImageView) view.findViewById(R.id.img_goodspic);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            tv_info = (TextView) view.findViewById(R.id.tv_info);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_integral = (TextView) view.findViewById(R.id.tv_integral);
            tv_storage = (TextView) view.findViewById(R.id.tv_storage);
            add = (TextView) view.findViewById(R.id.add);
            item_recy = (LinearLayout) view.findViewById(R.id.item_recy);
            tv_key1 = (TextView) view.findViewById(R.id.tv_key1);
        }
    }


    /**
     * 头部ViewHolder
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the header layout. Its params are switched to full span during binding.
         */
        private final LinearLayout recy_item_head;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            recy_item_head = (LinearLayout) itemView.findViewById(R.id.recy_item_head);
        }

    }
}
