package com.fensatra.tradeinfo.activities;

import android.os.Bundle;

import com.fensatra.tradeinfo.R;

/**
 * The splash screen; LoadingHandler leaves it for the guide or the main screen after a short wait.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Shows the splash for 1500 ms; LoadingHandler receives an empty message with what 0.
        new LoadingHandler(this).sendEmptyMessageDelayed(0, 1500);
    }
}
