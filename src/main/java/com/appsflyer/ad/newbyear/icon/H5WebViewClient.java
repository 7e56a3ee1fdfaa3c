/*
 * Intercepts web view navigation. URLs that start with one of three given prefixes go to an Intent
 * built with that URL as its data, so another app handles them. Any other URL, or a failure while
 * building or starting the Intent, falls through to the default WebViewClient handling. Only the
 * request-based overload is overridden, so this applies from API 21 upward.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

class H5WebViewClient extends WebViewClient {


    final H5PageView host;
    final Context context;

    H5WebViewClient(H5PageView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            // An empty URL or one with no matching prefix skips the Intent and loads in the page
            // as usual.
            if (!TextUtils.isEmpty(url) &&
                (url.startsWith(yi.a_2.c(new byte[]{}, ""))
                    || url.startsWith(yi.a_2.c(new byte[]{}, ""))
                    || url.startsWith(yi.a_2.c(new byte[]{}, "")))) {
                Intent intent = new Intent(yi.a_2.c(new byte[]{}, ""));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                // Returning true keeps the web view from also loading the handed-off URL.
                return true;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(webView, request);
    }
}
