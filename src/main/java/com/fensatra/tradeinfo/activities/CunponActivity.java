/*
 * Shows the fragment_activity_cunpon layout under the StyledIndicators theme, which is set before
 * setContentView so the inflated views use it.
 */
package com.fensatra.tradeinfo.activities;

import android.os.Bundle;

import com.fensatra.tradeinfo.R;

public class CunponActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTheme(R.style.StyledIndicators);
        setContentView(R.layout.fragment_activity_cunpon);

    }
}
