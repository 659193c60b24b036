/*
 * Shows one confirm dialog at a time, with the message formatted into a string resource and a
 * checkbox whose state is saved per message. showConfirm cancels any dialog still showing, builds
 * a new one through ConfirmDialogBuilder and keeps it in the static current field, which
 * CancelClickListener and dismissConfirm later cancel. The builder inflates the layout, binds the
 * views and attaches CheckChangeListener and CancelClickListener. setMessage must run before
 * build, because bindViews reads message for both the text and the preference key.
 */
package com.fensatra.tradeinfo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

/**
 * 公司确定弹出窗口
 */
public class CompanyConfirmDialog extends Dialog {

    /**
     * Static so CancelClickListener and dismissConfirm can reach it without a reference; it stays
     * set after cancel, so the isShowing checks keep later cancels from repeating.
     */
    static CompanyConfirmDialog current;

    public static void showConfirm(Context context, String title) {
        if (current != null && current.isShowing()) {
            current.cancel();
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(context);
        builder.setMessage(title);
        current = builder.build();
        current.show();
    }

    /**
     * Does nothing when no dialog was shown yet or the last one is already closed.
     */
    public static void dismissConfirm() {
        if (current != null && current.isShowing()) {
            current.cancel();
        }
    }

    public CompanyConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class ConfirmDialogBuilder {
        Context context;
        String message;
        private Button confirmButton;
        private TextView messageView;
        CheckBox confirmCheckBox;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CompanyConfirmDialog build() {
            CompanyConfirmDialog dialog = new CompanyConfirmDialog(context, R.style.CustomAlertDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.company_confirm_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Binding happens after inflation; an empty or null message keeps the layout's default
            // text.
            bindViews(layout);
            return dialog;
        }

        private void bindViews(View view) {
            confirmButton = (Button) view.findViewById(R.id.confirm_btn);
            messageView = (TextView) view.findViewById(R.id.message);
            confirmCheckBox = (CheckBox) view.findViewById(R.id.company_confirm_checkbox);
            // The listener reads message at toggle time as its preference key.
            confirmCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this));
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(context.getString(R.string.bidding_company_confirm_name, message));
            }
            // The confirm button only cancels current; no result is passed back to the caller.
            confirmButton.setOnClickListener(new CancelClickListener(this));
        }
    }

}
