/*
 * Home screen holding a search box, the current address and four tabs (near, comment, people,
 * latest) whose fragments share the R.id.goods_content container of the child fragment manager.
 * The near tab is added at start; the others are created on their first click and afterwards only
 * hidden and shown, so each keeps its state and list. A FragmentGoodsShowEvent refreshes the
 * address and, when getAdds() does not return 定位失败, posts a refresh event for each tab fragment
 * already created. Pressing Enter in the search box opens SearchActivity with the typed text.
 */
package com.weldabex.qdjy.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.SearchActivity;
import com.weldabex.qdjy.activity.myself.bean.ShopDetBean;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.home.adapter.FragmentGoodsShowAdapter;
import com.weldabex.qdjy.home.event.CommentFragmentEvent;
import com.weldabex.qdjy.home.event.FragmentGoodsShowEvent;
import com.weldabex.qdjy.home.event.NearFragmentEvent;
import com.weldabex.qdjy.home.event.PeopleFragmentEvent;
import com.weldabex.qdjy.home.event.PublishFragmentEvent;
import com.weldabex.qdjy.utils.common.DialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentGoodsShow extends BaseFragment implements View.OnClickListener {
    private TextView mTvNear, mTvPeopleLike, mTvComment, mTvLatterSubmit;
    private ListView mListView;
    private FragmentGoodsShowAdapter mFragmentGoodsShowAdapter;
    private List<ShopDetBean> mShopDetBeanList;
    private NearFragment nearFragment;      //附近的fragment
    private PeopleFragment peopleFragment;  //人气的fragmengt
    private PublishFragment publishFragment;  // 最新发布的fragment
    private CommentFragment commentFragment; //评论的fragment
    private TextView locationAddsTv;
    private EditText searchEdt;
    int QueryType = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout_* attributes on the root of the layout are not
        // applied; the fragment system attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_fragment_goods_show, null);
        initView(rootView);
        // The address is shown once here and refreshed later only by FragmentGoodsShowEvent.
        locationAddsTv.setText(getAdds());
        searchEdt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One press sends a key down and a key up; only the down starts the search.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(searchEdt.getText().toString())) {
                        DialogUtils.showShortToast(getActivity(), "请输入搜索类型");
                    } else {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("type", searchEdt.getText().toString());
                        startActivity(intent);
                    }
                }
                // Returning false leaves the key unconsumed, so the EditText still gets its own
                // default handling of Enter.
                return false;
            }
        });
        return rootView;
    }


    private void initView(View view) {
        searchEdt = (EditText) view.findViewById(R.id.search_edt);
        locationAddsTv = (TextView) view.findViewById(R.id.location_adds_tv);
        mTvNear = (TextView) view.findViewById(R.id.near);
        mTvComment = (TextView) view.findViewById(R.id.comment);
        mTvPeopleLike = (TextView) view.findViewById(R.id.people_like);
        mTvLatterSubmit = (TextView) view.findViewById(R.id.latter_submit);
        //点击事件监听
        mTvNear.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mTvPeopleLike.setOnClickListener(this);
        mTvLatterSubmit.setOnClickListener(this);
        //设置默认的fragmnet
        setDefaultFragment();
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a double registration.
        EventBus.getDefault().register(this);

    }

    /**
     * 设置默认显示的fragment
     */
    private void setDefaultFragment() {
        // Only the near tab exists at start and it is left visible. The other fields stay null
        // until their tab is clicked. Tabs the child manager still holds (the view made again, or
        // the saved state restored) are taken up again, so no second near tab is added.
        FragmentManager fm = getChildFragmentManager();
        nearFragment = (NearFragment) fm.findFragmentByTag("near");
        peopleFragment = (PeopleFragment) fm.findFragmentByTag("people");
        publishFragment = (PublishFragment) fm.findFragmentByTag("publish");
        commentFragment = (CommentFragment) fm.findFragmentByTag("comment");
        // commit is queued rather than run at once; the fragment is in the manager only after the
        // main thread executes it.
        if (nearFragment == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            nearFragment = new NearFragment();
            transaction.add(R.id.goods_content, nearFragment, "near");
            transaction.commit();
        }
    }

    /**
     * Hides every tab created so far; null fields are tabs never opened and are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (nearFragment != null) {
            transaction.hide(nearFragment);
        }
        if (peopleFragment != null) {
            transaction.hide(peopleFragment);
        }
        if (publishFragment != null) {
            transaction.hide(publishFragment);
        }
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FragmentGoodsShowEvent event) {
        // getAdds() is read once so the shown text and the check below use the same value.
        String location = getAdds();
        if (locationAddsTv != null) {
            locationAddsTv.setText(location);
        }
        // When location failed no tab is told to reload, so their lists keep the old results.
        if (!location.equals("定位失败")) {
            // Events are posted only for tabs already created; the others have nothing to refresh
            // yet.
            if (nearFragment != null) {
                EventBus.getDefault().post(new NearFragmentEvent());
            }
            if (commentFragment != null) {
                EventBus.getDefault().post(new CommentFragmentEvent());
            }
            if (peopleFragment != null) {
                EventBus.getDefault().post(new PeopleFragmentEvent());

            }
            if (publishFragment != null) {
                EventBus.getDefault().post(new PublishFragmentEvent());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Builds one transaction per click: create the tab if needed, hide all, show the chosen
        // one, then commit.
        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.near:
                if (nearFragment == null) {
                    nearFragment = new NearFragment();
                    // The tag is what setDefaultFragment looks up when the view is built again.
                    transaction.add(R.id.goods_content, nearFragment, "near");
                }
                // The hide runs after the add, so it also hides the new fragment, and the show
                // that follows in the same transaction leaves only the chosen tab visible.
                hideFragments(transaction);
                transaction.show(nearFragment);
                break;
            case R.id.comment:
                if (commentFragment == null) {
                    commentFragment = new CommentFragment();
                    transaction.add(R.id.goods_content, commentFragment, "comment");
                }
                hideFragments(transaction);
                transaction.show(commentFragment);
                break;
            case R.id.people_like:
                if (peopleFragment == null) {
                    peopleFragment = new PeopleFragment();
                    transaction.add(R.id.goods_content, peopleFragment, "people");
                }
                hideFragments(transaction);
                transaction.show(peopleFragment);
                break;
            case R.id.latter_submit:
                if (publishFragment == null) {
                    publishFragment = new PublishFragment();
                    transaction.add(R.id.goods_content, publishFragment, "publish");
                }
                hideFragments(transaction);
                transaction.show(publishFragment);
                break;
        }
        // An id not matched above commits an empty transaction, changing nothing.
        transaction.commit();
    }

}
