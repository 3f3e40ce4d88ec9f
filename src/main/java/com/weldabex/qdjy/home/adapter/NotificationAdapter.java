/*
 * Backs the notification list. Each row shows an image, title, summary, time and an unread marker
 * taken from a NotificationBean. A tap marks that bean read and, for type 1 only, opens ActGameWeb
 * with the notification's id and title. The list is shared: getListData hands out the live object,
 * addListData appends into it, and clearListData replaces it with a new one.
 */
package com.weldabex.qdjy.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.getui.ActGameWeb;
import com.weldabex.qdjy.home.bean.NotificationBean;
import com.weldabex.qdjy.utils.internet.HttpCode;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class NotificationAdapter extends BaseAdapter {
    private Context context;
    private List<NotificationBean> list = new ArrayList<>();

    public NotificationAdapter(Context context, List<NotificationBean> list) {
        this.context = context;
        // A null list keeps the empty one the field starts with, so added batches have a home.
        if (list != null) {
            this.list = list;
        }
        // The QBadgeView is built from the same context; as a final field it must be assigned
        // exactly once, here in the constructor.
        qBadgeView = new QBadgeView(context);
    }

    private final QBadgeView qBadgeView;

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
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    /**
     * Null or empty batches are ignored; others are appended, and they show only after the caller
     * calls notifyDataSetChanged.
     */
    public void addListData(List<NotificationBean> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        list.addAll(items);
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it reach this adapter too.
     */
    public List<NotificationBean> getListData() {
        return list;
    }

    public void clearListData() {
        // A new list replaces the old one, so a list obtained earlier from getListData no longer
        // tracks the adapter.
        list = new ArrayList<>();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is IMAGE_URL plus the bean's image path; notify_default shows while
        // loading and on failure.
        Glide.with(context).load(HttpCode.IMAGE_URL + list.get(position).getImageUrl()).placeholder(R.drawable.notify_default).error(R.drawable.notify_default).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(holder.notification_img);
        holder.notification_title.setText(list.get(position).getTitle());
        holder.notification_simplecontent.setText(list.get(position).getSimpleContent());
        holder.txt_time.setText(list.get(position).getCtreateTimeString());
        boolean isRead = list.get(position).isIsRead();
        // The marker is set both ways because recycled rows keep the last row's visibility.
        if (isRead){
            holder.img_isread.setVisibility(View.GONE);
        }else {
            holder.img_isread.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int type = list.get(position).getType();
                // Only the bean is marked read; the marker hides when the row is next bound,
                // because nothing here refreshes the view.
                list.get(position).setIsRead(true);
                // Notifications of other types are marked read but open nothing.
                if (type == 1) {
                    Intent intent = new Intent(context, ActGameWeb.class);
                    intent.putExtra("id", list.get(position).getId());
                    intent.putExtra("title", list.get(position).getTitle());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Keeps the image, title, summary, time and unread-marker views of one inflated row.
     */
    class ViewHolder {
        private ImageView notification_img;
        private TextView notification_title;
        private TextView notification_simplecontent;
        private TextView txt_time;
        private ImageView img_isread;

        public ViewHolder(View view) {
            notification_simplecontent = (TextView) view.findViewById(R.id.notification_simplecontent);
            notification_title = (TextView) view.findViewById(R.id.notification_title);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            notification_img = (ImageView) view.findViewById(R.id.notification_img);
            img_isread =  (ImageView) view.findViewById(R.id.isRead);
        }
    }
}
