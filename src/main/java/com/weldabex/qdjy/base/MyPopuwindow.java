/*
 * Builds two kinds of PopupWindow from layouts and returns them unshown, so the caller picks an
 * anchor and displays them. pullList wraps a string list in a ListView with the caller's
 * item-click listener. showAll fills a full-screen detail panel with text and wires three click
 * listeners. Both windows are created focusable.
 */
package com.weldabex.qdjy.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.List;

public class MyPopuwindow {
    public static PopupWindow pullList(Context context, List<String> list, AdapterView.OnItemClickListener listener){

        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View showView = layoutInflater.inflate(R.layout.item_pull_list_listview_layout,null);
        // Full width and only as tall as the list; being focusable, it takes key input such as
        // back while shown.
        PopupWindow pop = new PopupWindow(showView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);

        ListView listview = (ListView) showView.findViewById(R.id.item_pull_list_listview);
        PullListAdapter adapter =  new PullListAdapter(list,context);
        listview.setAdapter(adapter);
        // Row clicks go straight to the caller's listener, and nothing here dismisses the window
        // after a choice.
        listview.setOnItemClickListener(listener);
        // Gives the popup a drawable background, so the translucent shape is drawn behind the
        // list.
        pop.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.pull_list_transparent_85_shape));
        return pop;
    }


    /**
     * Listener order: areaListener goes to the whole popu_show area, confirmListener to the confirm
     * button, refundListener to the dialog_tv_confirm_tui button.
     */
    public static PopupWindow showAll(Context context,String content, View.OnClickListener areaListener,View.OnClickListener confirmListener,View.OnClickListener refundListener){

        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View showView = layoutInflater.inflate(R.layout.item_show_detail,null);
        // Covers the whole screen both ways and, unlike pullList, sets no background drawable.
        PopupWindow pop = new PopupWindow(showView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        LinearLayout mShowPopu = (LinearLayout) showView.findViewById(R.id.popu_show);
        TextView mTVShow = (TextView) showView.findViewById(R.id.devolp_tv);
        TextView mTuiKuan = (TextView) showView.findViewById(R.id.dialog_tv_confirm_tui);
        TextView mConfirm = (TextView) showView.findViewById(R.id.dialog_tv_confirm);
        // The area listener sits on the container; the two buttons inside handle their own clicks
        // through their own listeners.
        mShowPopu.setOnClickListener(areaListener);
        mTuiKuan.setOnClickListener(refundListener);
        mTVShow.setText(content);
        mConfirm.setOnClickListener(confirmListener);

        return pop;
    }
}
