/*
 * Shows the comment list of the product details page. Each time the view is created, onCreateView
 * inflates the layout, and init looks up the list view. doSuccess then fills it with three
 * identical sample comments through a new comment adapter.
 */
package com.weldabex.qdjy.taobao.imitatetaobaodetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.taobao.adapter.AdapterDetailsBottomInfosComment;
import com.weldabex.qdjy.taobao.model.DetailsCommentModel;
import com.weldabex.qdjy.taobao.view.CustListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DetailsBottomInfosCommentFragment extends Fragment {
    private View mView;
    private ListView mListView;//评论列表
    private AdapterDetailsBottomInfosComment mAdapter;
    private CustListView mCustListView;
    private String comment;
    private ProductDetailsActivity activity;
    public DetailsBottomInfosCommentFragment(){}

    /**
     * The adapter takes the hosting activity as its Context in setAdapter, so a fragment the
     * system recreates with the no-argument constructor works too.
     */
    public DetailsBottomInfosCommentFragment(String comment, ProductDetailsActivity activity) {
        this.comment = comment;
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_comment_tb, null);
        init();
        doSuccess();
        return mView;
    }

    private void setAdapter(List<DetailsCommentModel> lists) {
        // getActivity() returns the host here because setAdapter is reached from onCreateView,
        // while the fragment is attached.
        mAdapter = new AdapterDetailsBottomInfosComment(lists, getActivity());
        mListView.setAdapter(mAdapter);
    }

    private void init() {
        // Both fields read the same view id, so one list is held both as CustListView and as
        // ListView. The cast requires the layout to declare that view as a CustListView.
        mCustListView = (CustListView) mView.findViewById(R.id.fragment2_listview);
        mListView = (ListView) mView.findViewById(R.id.fragment2_listview);
    }
    /**
     * Builds three comments with identical values, each with add time 3000, and always returns
     * true. Every call makes a new adapter over a new list, so repeated calls replace the rows
     * rather than adding to them.
     */
    public boolean doSuccess() {
        List<DetailsCommentModel> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DetailsCommentModel model = new DetailsCommentModel();
            model.setGevalAddtime(Long.parseLong("3000"));
            model.setGevalGoodsspec("红色");
            model.setGevalContent("懂科学考察科学家继续进行");
            model.setMemberAvatar("http://images.example/779_icon.png");
            model.setMemberName("user");
            lists.add(model);
        }
        setAdapter(lists);
        return true;
    }

}
