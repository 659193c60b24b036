/*
 * Adds a thin horizontal progress bar over a WebView and drives it from page load progress. The
 * constructor creates the bar and installs ProgressChromeClient. That client passes each progress
 * value to the optional listener, shows and updates the bar below 100 and hides it at 100.
 * onScrollChanged moves the bar with the scroll offset so it stays at the visible top. Setting
 * another chrome client later stops both the bar and the listener updates.
 */
package com.fensatra.tradeinfo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.fensatra.tradeinfo.R;

/**
 *
 * 带进度条的WebView
 *
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private OnProgressChangedListener progressListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 进度条高度
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4, 0, 0));
        // 进度drawable
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_color);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    public void setOnProgressChangedListener(OnProgressChangedListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Setting x and y to the new scroll offsets keeps the bar on the visible top edge; for
        // example, scrolling 300 px down gives y = 300.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 加载进度监听接口
     */
    public interface OnProgressChangedListener {
        /**
         * 进度监听, 0 - 100
         */
        void onProgress(int progress);
    }


    /**
     * 自定义ChromeClient, 显示加载进度
     */
    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 如果设置了进度监听, 则通过回调通知
            if (progressListener != null) {
                progressListener.onProgress(newProgress);
            }
            // At 100 the bar is hidden without setting progress; the next value below 100 makes it
            // visible again.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
