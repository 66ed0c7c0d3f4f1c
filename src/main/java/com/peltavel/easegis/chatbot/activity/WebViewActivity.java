/*
 * Shows, in a WebView with JavaScript on, the first https link found in the chatbot reply passed
 * as the history_Details_web extra.
 */
package com.peltavel.easegis.chatbot.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.peltavel.easegis.R;

/**
 * Opens the page the bot's reply names (the reply holds an https link).
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot_webview);
        WebView webView = (WebView) findViewById(R.id.chatbot_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes followed links load in this WebView instead of in another
        // app.
        webView.setWebViewClient(new WebViewClient());
        String reply = getIntent().getStringExtra("history_Details_web");
        if (reply != null && reply.contains("https:")) {
            // The URL runs from the first "https:" to the next whitespace. A reply without
            // "https:" leaves the page blank.
            String url = reply.substring(reply.indexOf("https:")).trim().split("\\s")[0];
            webView.loadUrl(url);
        }
    }
}
