/*
 * Confirm-button handler for BaseFragment's message dialog: when asked, it finishes the activity
 * it was given, and in every case cancels the dialog.
 */
package com.fensatra.tradeinfo.fragments;

import android.app.Activity;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	
	final BaseFragment fragment;
	final boolean finishOnConfirm;
	final Activity activity;
	
	DialogCancelListener(BaseFragment basefragment,boolean finishOnConfirm,Activity activity){
	        this.fragment = basefragment;
	        this.finishOnConfirm = finishOnConfirm;
	        this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(finishOnConfirm) {
			activity.finish();
		}
		
		dialog.cancel();
	}
}
