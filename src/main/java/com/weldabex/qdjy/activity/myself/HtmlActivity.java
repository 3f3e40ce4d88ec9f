package com.weldabex.qdjy.activity.myself;

import android.os.Bundle;
import android.webkit.WebView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.base.BaseActivity;

/**
 * Shows the HTML text passed in the "customHtml" extra, for example the user registration manual
 * that ForgetPwdActivity fetched from App/GetProtocol.
 */
public class HtmlActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        setContentText("用户注册手册");
        mWebView = (WebView) findViewById(R.id.html_web_view);
    }

    @Override
    protected void initDatas() {
        // A missing extra shows an empty page.
        String html = getIntent().getStringExtra("customHtml");
        mWebView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
