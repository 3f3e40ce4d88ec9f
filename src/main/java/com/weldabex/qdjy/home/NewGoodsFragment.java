/*
 * Shows a web page inside the home screen whose address comes from the app/GetShopUrl endpoint.
 * onCreateView binds the views, sends the request and then configures the WebView. The success
 * callback loads the returned URL; the error callback opens a dialog that can send the request
 * again. A progress bar follows page loading, the back image steps through the WebView history,
 * and onHiddenChanged pauses or resumes the WebView as the fragment is hidden or shown.
 */
package com.weldabex.qdjy.home;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseFragment;
import com.weldabex.qdjy.controls.LoadingDialog;
import com.weldabex.qdjy.utils.internet.NetWorkError;
import com.weldabex.qdjy.utils.internet.NetworkSuccessCallBack;
import com.weldabex.qdjy.utils.internet.StringPostGetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGoodsFragment extends BaseFragment implements NetWorkError, NetworkSuccessCallBack {
    private LinearLayout linearLayout;
    private  WebView webView;
    private ProgressBar progressBar;
    private TextView content;
    private ImageView back;
    /**
     * Set only in processingDatas, from the data field of a successful response.
     */
    private String webUrl="";
    private LoadingDialog loadingDialog;
    private TextView close;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_new_goods, null);
        webView = (WebView) linearLayout.findViewById(R.id.web_view);
        progressBar = (ProgressBar) linearLayout.findViewById(R.id.progressBar1);
        content = (TextView) linearLayout.findViewById(R.id.content);
        back = (ImageView) linearLayout.findViewById(R.id.back);
        loadingDialog=new LoadingDialog(getActivity(),"正在加载...");
        // Sent only after webView is bound, because processingDatas calls loadUrl on it.
        getData ();
        content.setText("最新商品");
        //进行web配置
        // 允许JS自动打开窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);
        // 内容大小适配屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // 如果不设置WebChromeClient，alert、comfirm、prompt什么都不会弹出
        webView.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets a secure page load some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 配置完毕
        // 配置，当从点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // 显示并控制进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it at that value, e.g. 40 shows
                // the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {

                    // The back image's visibility is refreshed only while a load is in progress,
                    // from canGoBack at that moment.
                    if (webView.canGoBack()){
                        back.setVisibility(View.VISIBLE);
                    }else{
                        back.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });
        // 返回
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no history the click does nothing, so on the first page the back image is
                // inert.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        return linearLayout;
    }

    /**
     * 获取数据
     */
    private void getData () {
        String url = "app/GetShopUrl";
        JSONObject jsonObject = new JSONObject();
        StringPostGetRequest stringPostGetRequest = new StringPostGetRequest();
        stringPostGetRequest.postRequest("get", url, "weburl", getActivity(), jsonObject, this, this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Pausing on hide keeps the page from running while another tab is shown; because the
        // timers are process-wide, other WebViews stay paused too until this fragment is shown
        // again.
        if (hidden){
            webView.onPause();
            webView.pauseTimers();//小心这个！！！暂停整个 WebView 所有布局、解析、JS。
        }else {
            webView.onResume();
            //resumeTimers /  pauseTimers 两个方法是应用于全局的！
            webView.resumeTimers();
        }
    }

    @Override
    public void netWork (String type, String code) {
        // Only failures of the weburl request are handled; the positive button sends it again
        // through getData, and the negative button just closes the dialog.
        if (type.equals("weburl")) {
            loadingDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("加载失败,请重新加载");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getData ();
                }
            });
            builder.setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void processingDatas (String type, JSONObject response) throws JSONException {
        if (type.equals("weburl")) {
            // getString throws JSONException when success or data is missing; any success value
            // other than true is ignored, and no message is shown.
            if (response.getString("success").equals("true")) {
                loadingDialog.dismiss();
                webUrl = response.getString("data");
                webView.loadUrl(webUrl);
            }
        }
    }
}
