/*
 * Shows a full-screen popup anchored to the bottom of a parent view, with an inner panel that
 * slides in and out by animation, and lets subclasses fill it through initData. The constructor
 * only inflates the layout. show() then looks up the panel, title and list views, configures and
 * displays the window, and calls init(), which writes the stored title and runs initData. Set the
 * title and extras before show() so that this pass can use them. dismissByAnim() needs show() to
 * have run first, because only show() looks up the animated panel.
 */
package com.weldabex.qdjy.ZHshopcar.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;

import java.util.HashMap;

/**
 * 底部弹出 popup, 子类可以同时继承实现 onclick 接口 {@link BasePopUpWindow#onClick(View)}
 */
public class BasePopUpWindow extends PopupWindow implements View.OnClickListener {
    private View parentView;
    private Activity activity;
    private RelativeLayout ll_popup;
    private TextView txtTitle;
    /**
     * Per-popup key/value store filled through setExtras and read through getExtras; it is created
     * in the constructor, so it is never null afterwards.
     */
    private HashMap<String, Object> mapExtras;
    private String title = "";
    public ListView mlist;


    private Context context;

    /**
     * Inflates with the application context, and keeps that context for loading animations later.
     * The view lookups wait until show().
     */
    public BasePopUpWindow(View _parentview, Activity _activity) {
        setContentView(View.inflate(_activity.getApplicationContext(), R.layout.popup_window, null));
        activity = _activity;
        parentView = _parentview;
        context = _activity.getApplicationContext();
        mapExtras = new HashMap<String, Object>();
    }

    public void show() {
        ll_popup = (RelativeLayout) getContentView().findViewById(
                R.id.ll_popup);
        txtTitle = (TextView) getContentView().findViewById(R.id.txt_title);
        // mlist stays null until this line runs, so subclasses should touch it only from initData
        // or later.
        mlist=getContentView().findViewById(R.id.list);
        // A tap on the root content view closes the popup through the slide-out animation instead
        // of dismissing it at once.
        getContentView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissByAnim();
            }
        });
        ll_popup.startAnimation(AnimationUtils.loadAnimation(
                context, R.anim.push_down_in));

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // A PopupWindow reacts to outside touches only when it has a non-null background, so this
        // is what lets setOutsideTouchable below take effect.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setFocusable(true);

        this.setOutsideTouchable(true);

        this.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // Runs after showAtLocation, so initData sees the views already attached and mlist already
        // found.
        init();

        this.update();

    }

    /**
     * Public, so calling it again rewrites the title from the current field and reruns initData.
     */
    public void init() {
        if (txtTitle != null) {
            txtTitle.setText(title);
        }

        initData(context);
    }

    //    methods should be override
    public void initData(Context ctx) {

    }

    public void setTitle(String strTitle) {
        title = strTitle;
    }

    /**
     * The window is dismissed only when the slide-out animation ends. ll_popup is null until
     * show() has run.
     */
    public void dismissByAnim() {
        Animation anim=AnimationUtils.loadAnimation(context,R.anim.push_down_out);
        ll_popup.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                BasePopUpWindow.this.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Replacing an existing key ends the same way a plain put would, with one value per key.
     * Storing null makes the key read back as null, the same as an absent key.
     */
    public void setExtras(String strKey, Object obj) {
        if (mapExtras != null) {
            if (mapExtras.get(strKey) == null) {

                mapExtras.put(strKey, obj);
            } else {
                mapExtras.remove(strKey);

                mapExtras.put(strKey, obj);
            }
        }
    }

    /**
     * Returns the stored value, or null when the key is absent or mapped to null.
     */
    public Object getExtras(String strKey) {
        return mapExtras.get(strKey) != null ? mapExtras.get(strKey) : null;
    }


}
