/*
 * Shared base for the app's fragments. It keeps a visibility flag that onVisible and onInvisible
 * toggle, and a loading dialog that is created on demand and thrown away on hide. It also keeps a
 * single message dialog that is replaced each time a new message is shown.
 */
package com.fensatra.tradeinfo.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.fensatra.tradeinfo.widget.CustomDialog;
import com.fensatra.tradeinfo.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {
	private LoadingDialog progressDialog;
	private CustomDialog alertDialog;
	public boolean visible = false;
	
	public void onVisible() {
		this.visible = true;
	}
	
	public void onInvisible() {
		this.visible = false;
	}

	/**
	 * Reloads what the fragment shows after the user's data changed; the host calls it.
	 */
	public void refreshData() {
	}
	
	public void showProgress() {
		// The dialog is built lazily and can't be dismissed by tapping outside it.
		if(progressDialog == null) {
			progressDialog = LoadingDialog.create(getActivity());
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
	
	public void hideProgress() {
		if(progressDialog != null) {
			progressDialog.dismiss();
			// Nulling it means the next showProgress builds a fresh dialog.
			progressDialog = null;
		}
	}
	
	/**
	 * 显示消息对话框
	 * @param activity
	 * @param msg 消息
	 * @param exitAfterClick 点击确认按钮后是否退出
	 */
	public void showMessageDialog(final Activity activity, String msg, final boolean exitAfterClick) {
		// Only one message dialog is kept: a still-showing one is cancelled before the new one
		// replaces it.
		if(alertDialog != null && alertDialog.isShowing()) {
			alertDialog.cancel();
		}
		
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		builder.setTitle("提示");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogCancelListener(this, exitAfterClick, activity));
		alertDialog = builder.build();
		alertDialog.setCanceledOnTouchOutside(false);
		// The user can close it only through the confirm button, whose listener finishes the given
		// activity when exitAfterClick is true.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}
}
