/*
 * Provides a centered loading dialog whose image runs a frame animation. create applies the theme
 * and layout, and the animation starts when window focus changes.
 */
package com.fensatra.tradeinfo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.fensatra.tradeinfo.R;

public class LoadingDialog extends Dialog {
	/**
	 * 加载框
	 */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.custom_progressdialog);
        // Gravity set on the window attributes centers the dialog on screen.
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus and starts the animation each time; the image
        // background must be an AnimationDrawable for the cast.
        ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView
                .getBackground();
        animationDrawable.start();
    }
}
