/*
 * Builds the list of share targets shown in a share menu from a comma-separated list of platform
 * flags. Only flags found in the fixed flag table become items, each paired with its label and
 * icon. getView inflates one row per item, reusing recycled rows.
 */
package com.weldabex.qdjy.getui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

    /**
     * shareFlag, shareNames and shareIcons are parallel arrays, so entry j of each describes the
     * same target. They must stay the same length and order.
     */
    private static String[] shareFlag = {"wxsession", "qq", "wxtimeline", "qzone"};
    private static String[] shareNames = {"微信", "QQ", "朋友圈", "QQ空间"};
    private int[] shareIcons = new int[]{R.drawable.logo_wechat,
            R.drawable.icon_login_qq, R.drawable.logo_wechatmoments,
            R.drawable.logo_qzone};

    public List<shareItem> dataInfo = new ArrayList<shareItem>();

    private LayoutInflater inflater;

    /**
     * Items keep the order of shareStrs, and an unknown flag is skipped. For example,
     * "qq,foo,qzone" yields two items: QQ, then QQ空间. A repeated flag adds the item twice. A null
     * shareStrs throws on split.
     */
    public ShareAdapter(Context context, String shareStrs) {
        String[] shares = shareStrs.split(",");
        for (int i = 0; i < shares.length; i++) {
            for (int j = 0; j < shareFlag.length; j++) {
                if (shares[i].equals(shareFlag[j])) {
                    shareItem item = new shareItem();
                    item.flag = shares[i];
                    item.image = shareIcons[j];
                    item.name = shareNames[j];
                    dataInfo.add(item);
                }
            }
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return dataInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled row skips inflation, and every row is rebound with this position's icon
        // and name.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.share_item_1, null);
        }

        shareItem item = dataInfo.get(position);
        ImageView shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
        TextView shareTitle = (TextView) convertView.findViewById(R.id.share_title);

        shareIcon.setImageResource(item.image);
        shareTitle.setText(item.name);

        return convertView;
    }

    /**
     * flag keeps the matched platform key so a click handler can tell targets apart, while name
     * and image drive the row.
     */
    public class shareItem {
        public String flag = "";
        public String name = "";
        public int image = 0;
    }
}
