package com.ralletix.lifedone.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralletix.lifedone.R;

/**
 * Shows the page given as the "url" extra under the "title" extra, e.g. the agreement pages in
 * assets.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.web_iv_back).setOnClickListener(v -> finish());
        TextView titleTv = findViewById(R.id.web_title_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.setting_webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
