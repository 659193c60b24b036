/*
 * Keeps link navigation inside the WebView and, for project-detail links, passes the id pulled
 * from the URL to the owning activity's loadDetail.
 */
package com.fensatra.tradeinfo.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AnnoDetailWebViewClient extends WebViewClient
{
    final AnnoDetailActivity activity;

    AnnoDetailWebViewClient(AnnoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.loadUrl(url);
        if (url.startsWith("http://203.0.113.10:8081/trad/page/getProjectDetail?tradAnnoId="))
        {
            String annoId = activity.extractAnnoId(url);
            activity.loadDetail(annoId);
        }
        // True means this client already handled the load above.
        return true;
    }

}
