package com.weldabex.qdjy.taobao.imitatetaobaodetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * Holds the bottom detail area and places a DetailsBottomInfosPicInfoFragment for goodsDetail
 * inside its own layout.
 */
@SuppressLint("ValidFragment")
public class DetailsBottomInfosFragment extends Fragment {
    private View view;
    private FrameLayout mLayoutFragment;
    private TextView mTxtPicInfo;
    private ProductDetailsActivity mActivity;
    private DetailsBottomInfosPicInfoFragment mFragmentPicInfos;
    private String goodsDetail;

    public DetailsBottomInfosFragment(String goodsDetail) {
        this.goodsDetail = goodsDetail;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("goodsDetail", goodsDetail);
        setArguments(args);

    }

    public DetailsBottomInfosFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_details_bottom_layout, null);
        if (getArguments() != null) goodsDetail = getArguments().getString("goodsDetail");
        init();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ProductDetailsActivity, or this cast throws ClassCastException.
        mActivity = (ProductDetailsActivity) context;
    }

    private void init() {
        // onAttach runs before onCreateView, so mActivity is already set here. Each call puts a
        // new pic fragment in place of the one the container held, through the activity's
        // fragment manager.
        mFragmentPicInfos = new DetailsBottomInfosPicInfoFragment(goodsDetail);
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_detilas_bottom_layout_layout, mFragmentPicInfos).commit();
    }
}
