/*
 * Shows a hosted contact form inside the app. onCreate inflates the contact layout, gives the
 * WebView a plain WebViewClient, turns on JavaScript and loads the fixed form address.
 */
package com.pelvozo.www.craztcraftforminecraftpe.LFU_JavaFiles;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvozo.www.craztcraftforminecraftpe.R;

public class ContactUsActivity extends AppCompatActivity
{
    // WebView holding the contact form
    WebView webView;

    @Override
    @Nullable
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the WebView lookup below, or findViewById returns null and
        // the setup calls throw.
        setContentView(R.layout.contact_us_layout);

        // The form address is fixed here, so changing the form means editing this string.
        String url = "https://www.emailmeform.com/builder/form/FORM_ID";

        // Get webview element from layout
        webView = findViewById(R.id.contactUsWebView);
        // Set up web view client to view web page in web view
        webView.setWebViewClient(new WebViewClient());
        // Enable javascript execution in web view (to let form use JS)
        webView.getSettings().setJavaScriptEnabled(true);
        // Load web page
        webView.loadUrl(url);
    }
}
