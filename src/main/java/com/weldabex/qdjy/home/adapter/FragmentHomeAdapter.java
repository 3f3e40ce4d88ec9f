/*
 * Fills an adapter view with fixed drawable icons, one per id in the given list, and opens the
 * common list screen when one is tapped. The type given to the constructor picks a block of eight
 * entries. The extra sent is position + 1 + type × 8, so each icon maps to its own code across
 * blocks.
 */
package com.weldabex.qdjy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.ListCommonActivity;

import java.util.List;

public class FragmentHomeAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> mImageIds;
    private Integer type;


    public FragmentHomeAdapter(Context context, List<Integer> imageIds, Integer type) {
        this.context = context;
        this.mImageIds = imageIds;
        this.type = type;

    }

    @Override
    public int getCount() {

        return mImageIds.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; rows are told apart only by position
        // inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_show_all,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // The list holds drawable resource ids, set straight on the row's image with no loading
        // step.
        holder.mImg.setImageResource(mImageIds.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent=new Intent(context, ListCommonActivity.class);
                    // With type 0 and position 0 the extra is 1; with type 1 and position 2 it is
                    // 2 + 1 + 8 = 11. The Integer type is unboxed here.
                    intent.putExtra("type",position+1+type*8);
                    Log.d("------------",position+1+type*8+"");
                    context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder{
        private ImageView mImg;

        public ViewHolder(View view){
            mImg=(ImageView) view.findViewById(R.id.item_show_img_iv);
        }
    }
}
