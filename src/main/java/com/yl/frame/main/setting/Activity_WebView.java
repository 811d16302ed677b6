package com.yl.frame.main.setting;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a page of the app: type "assets" is the privacy policy under assets/, type
 * "protocol_share" the page at extra s_url. Titled with extra title.
 */
public class Activity_WebView extends AppCompatActivity {
    static final String PRIVACY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String type = getIntent().getStringExtra("type");
        webView.loadUrl("assets".equals(type) ? PRIVACY_URL : getIntent().getStringExtra("s_url"));
    }
}
