/*
 * Shows the goods detail HTML in a bridge web view with zoom and JavaScript turned on. The HTML
 * string given to the constructor is also put into the arguments. onCreateView reads it back from
 * there, so a fragment the system recreates with the no-argument constructor still gets it.
 */
package com.weldabex.qdjy.taobao.imitatetaobaodetails;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.weldabex.qdjy.R;
import com.weldabex.qdjy.constans.BaseUrl;

@SuppressLint("ValidFragment")
public class DetailsBottomInfosPicInfoFragment extends Fragment {
    private View mView;
    private String goodsDetail;
    private BridgeWebView mWebView;
    public DetailsBottomInfosPicInfoFragment(String goodsDetail) {
        this.goodsDetail = goodsDetail;
        // Kept in the arguments too, which the system hands back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("goodsDetail", goodsDetail);
        setArguments(args);
    }

    public DetailsBottomInfosPicInfoFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_graphic_details, null);
        // When arguments exist they override the field, and a missing key yields null.
        if (getArguments() != null) goodsDetail = getArguments().getString("goodsDetail");
        init();
        return mView;
    }

    private void init() {
        mWebView= (BridgeWebView) mView.findViewById(R.id.webview_detail);
        mWebView.getSettings().setSupportZoom(true); // 设置是否支持变焦
        // Page scripts reach JavaScriptInterface1 as the global object robot; its only method,
        // callAndroidMethod, has an empty body, so calls from the page do nothing.
        mWebView.addJavascriptInterface(new JavaScriptInterface1(), "robot");
        // 设置此属性，可任意比例缩放
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true); // 是否支持js脚本

        // Together with the wide viewport setting, a page wider than the screen first appears
        // zoomed out to fit the screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setDisplayZoomControls(false);
        // The string itself is the page, read as UTF-8 HTML; relative links and images resolve
        // against BaseUrl.baseUrl, and the null history URL makes about:blank the history entry.
        mWebView.loadDataWithBaseURL(BaseUrl.baseUrl,goodsDetail, "text/html", "utf-8",null);
    }
    public class JavaScriptInterface1{
        @JavascriptInterface
        public void callAndroidMethod(){

        }
    }
}
