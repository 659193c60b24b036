package com.fensatra.tradeinfo.activities;

import android.content.Intent;
import android.os.Bundle;

import com.fensatra.tradeinfo.R;

/**
 * Explains the company binding and starts the scan; the scanned text goes back to the caller
 * with result code 300 and extra "result".
 */
public class CaptureGuideActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_guide);
		findViewById(R.id.capture_guide_scan).setOnClickListener(new CaptureGuideClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a scan started with request code 100 that returned data is passed on. A cancelled
		// scan leaves this screen open.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent();
			intent.putExtra("result", data.getStringExtra("result"));
			// The caller gets result code 300, not RESULT_OK.
			setResult(300, intent);
			finish();
		}
	}
}
