package com.weldabex.qdjy.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.utils.SPUtils;

/**
 * Fragment基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment {

    // 根据当前的Theme设置对应的高度值
    private TypedValue mTypedValue = new TypedValue();
    /**
     * Cached pixel height. A value of 0 means it has not been resolved yet.
     */
    protected int mActionBarHeight;


    /**
     * Needs an attached fragment, since it reads the activity's theme. If the attribute resolves
     * to 0, the lookup runs again on every call.
     */
    protected int getActionBarHeight() {
        if (mActionBarHeight != 0){
            return mActionBarHeight;
        }
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
        mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data,getResources().getDisplayMetrics());
        return mActionBarHeight;
    }

    /**
     * 获取省市区
     *
     * @return
     */
    public String getAdds() {
        // Missing or empty text from "qu_file" becomes the placeholder "定位失败", so callers never
        // get an empty string.
        String mDiZhi = (String) SPUtils.get(getActivity(), "qu_file", "qu_name", "");
        if (TextUtils.isEmpty(mDiZhi)) {
            mDiZhi = "定位失败";
        }
        return mDiZhi;
    }

    /**
     * Enables the options menu for this fragment and returns the default view.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass gets an options menu. Subclasses that override this without calling super
        // must call setHasOptionsMenu themselves.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Inflates the global menu into the options menu while the fragment is added.
     *
     * @param menu The options menu in which you place your items.
     * @param inflater
     * @see #setHasOptionsMenu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the global menu only while the fragment is added to an activity.
        if (isAdded()) {
            inflater.inflate(R.menu.global, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}
