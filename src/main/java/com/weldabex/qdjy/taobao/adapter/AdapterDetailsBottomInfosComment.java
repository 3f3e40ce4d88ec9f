/*
 * Binds a list of comment models to ListView rows, each showing member name, comment text, goods
 * spec, formatted add time and a round avatar. getView inflates a row only when no recycled view
 * is passed in. It caches that row's child views in a ViewHolder stored as the row's tag, then
 * rebinds every field from the model at that position. Avatars load through Glide with a circle
 * transform, and a failed load ends with the launcher icon drawn round.
 */
package com.weldabex.qdjy.taobao.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.taobao.model.DetailsCommentModel;
import com.weldabex.qdjy.taobao.utils.DateUtils;
import com.weldabex.qdjy.taobao.utils.GlideCircleTransform;

import java.util.List;

public class AdapterDetailsBottomInfosComment extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context context;
    private List<DetailsCommentModel> list;
    public AdapterDetailsBottomInfosComment(List<DetailsCommentModel> list, Context context){
        super();
        this.context=context;
        this.list = list;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list passed to the constructor, which is stored as is rather
        // than copied.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailsCommentModel model = list.get(position);
        ViewHolder viewHolder = null;
        if(convertView==null){
            // Inflated with a null parent, so the root layout params in the layout file are not
            // applied from the ListView.
            convertView=mInflater.inflate(R.layout.adapter_comment, null);
            viewHolder=new ViewHolder();
            viewHolder.mTxtDes= (TextView) convertView.findViewById(R.id.adapter_comment_des);
            viewHolder.mTxtName= (TextView) convertView.findViewById(R.id.adapter_comment_name);
            viewHolder.mImgHeader= (ImageView) convertView.findViewById(R.id.adapter_comment_img);
            viewHolder.mTxtDate= (TextView) convertView.findViewById(R.id.adapter_comment_date);
            viewHolder.mTxtSp= (TextView) convertView.findViewById(R.id.adapter_comment_specifications);
            // The holder rides on the row as its tag, so the else branch below can skip the
            // findViewById lookups for recycled rows.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTxtName.setText(model.getMemberName());
        viewHolder.mTxtDes.setText(model.getGevalContent());
        // Only a null spec hides the spec text; any other value, an empty string included, is
        // written into it.
        if(model.getGevalGoodsspec()==null){
            viewHolder.mTxtSp.setVisibility(View.GONE);
        }else{
            viewHolder.mTxtSp.setText(model.getGevalGoodsspec());
        }
        try {
            // A conversion that throws is only logged, and the date view keeps whatever text it
            // already had.
            viewHolder.mTxtDate.setText(DateUtils.transferLongToDate(model.getGevalAddtime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous target below can only capture an effectively final reference to the
        // holder.
        final ViewHolder finalViewHolder = viewHolder;
        Glide.with(context).load(model.getMemberAvatar()).transform(new GlideCircleTransform(context)).error(R.drawable.ic_launcher).crossFade().into(new GlideDrawableImageViewTarget(finalViewHolder.mImgHeader){
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // super shows the error drawable first; the request below then replaces it with
                // the launcher icon passed through the same circle transform.
                super.onLoadFailed(e, errorDrawable);

                // Fall back to the launcher icon as a round avatar
                Glide.with(context).load(R.drawable.ic_launcher).transform(new GlideCircleTransform(context)).error(R.drawable.ic_launcher).into(finalViewHolder.mImgHeader);
            }
        });

        return convertView;
    }

    /**
     * Child views of one inflated row, looked up once and reused whenever the row is recycled.
     */
    class ViewHolder{
        public TextView mTxtDes,mTxtName;
        public ImageView mImgHeader;
        public TextView mTxtDate;
        public TextView mTxtSp;
    }
}
