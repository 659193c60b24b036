/*
 * Builds a themed dialog with an optional title, message and two buttons through a fluent builder.
 * The setters only store values. build inflates the layout, hides the title or either button whose
 * text is null or empty, and wires each button to a listener class that forwards the click to the
 * DialogInterface listener given with it. That listener receives the dialog and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE. Clicking does not dismiss the dialog by itself, so closing it is left to the
 * supplied listener.
 */
package com.fensatra.tradeinfo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

/**
 * 自定义弹出窗口
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Button confirmButton;
        private Button cancelButton;
        private TextView titleView;
        private TextView messageView;
        /**
         * Package-private so PositiveClickListener and NegativeClickListener can read them; they
         * are read at click time, not when build runs.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Text and listener are stored together: empty text hides the button, while a null
         * listener leaves it shown but with no click handler.
         */
        public CustomDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context, R.style.CustomAlertDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Views must be bound before the listeners are set, because confirmButton and
            // cancelButton stay null until bindViews runs.
            bindViews(layout);
            if (null != positiveListener) {
                confirmButton.setOnClickListener(new PositiveClickListener(this, dialog));
            }
            if (null != negativeListener) {
                cancelButton.setOnClickListener(new NegativeClickListener(this, dialog));
            }
            return dialog;
        }


        private void bindViews(View view) {
            cancelButton = (Button) view.findViewById(R.id.cancel_btn);
            confirmButton = (Button) view.findViewById(R.id.confirm_btn);
            titleView = (TextView) view.findViewById(R.id.title);
            messageView = (TextView) view.findViewById(R.id.message);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                // Fake bold on the paint makes the title bold without needing a bold typeface.
                titleView.getPaint().setFakeBoldText(true);
            } else {
                // GONE rather than INVISIBLE, so the hidden title takes no space in the layout.
                titleView.setVisibility(View.GONE);
            }
            // set the confirm button
            if (!TextUtils.isEmpty(positiveText)) {
                confirmButton.setText(positiveText);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (!TextUtils.isEmpty(negativeText)) {
                cancelButton.setText(negativeText);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            // set the message
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }
    }

}
