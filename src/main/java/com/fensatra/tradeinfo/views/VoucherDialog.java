/*
 * Builds a non-cancelable voucher dialog. VoucherDialogBuilder collects the voucher count and a
 * confirm listener. create() then builds the dialog with the CustomAlertDialog style, inflates the
 * layout, writes the count into its text view and wires the apply button. The button is wired only
 * when a confirm listener has been set, through VoucherDialogClickListener, which calls that
 * listener with the dialog.
 */
package com.fensatra.tradeinfo.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fensatra.tradeinfo.R;

/**
 * 代金券对话框；
 */
public class VoucherDialog extends Dialog {

    public VoucherDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class VoucherDialogBuilder {

        private Context context;
        private int number;// 代金券数量；
        /**
         * Package-private so VoucherDialogClickListener can read it when the button is tapped.
         */
        DialogInterface.OnClickListener confirmListener;
        private TextView numberTextView;
        private Button applyButton;

        public VoucherDialogBuilder(Context context) {
            this.context = context;
        }

        public VoucherDialogBuilder setNumber(int number) {
            this.number = number;

            return this;
        }

        public VoucherDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;

            return this;
        }

        public VoucherDialog create() {
            VoucherDialog dialog = new VoucherDialog(context, R.style.CustomAlertDialog);
            // Back presses and outside taps do not close it; the apply button does not dismiss it
            // either, so closing is up to the confirm listener, which is given the dialog.
            dialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.voucher_dialog, null);
            // Added at full width with height wrapping the content.
            dialog.addContentView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Must run before the listener is wired, because applyButton is only assigned here;
            // each create() call points the builder's view fields at the newest dialog's views.
            bindViews(contentView);

            // With no confirm listener, the apply button gets no click handler and tapping it does
            // nothing.
            if (confirmListener != null) {
                applyButton.setOnClickListener(new VoucherDialogClickListener(this, dialog));
            }

            return dialog;
        }

        private void bindViews(View contentView) {
            applyButton = (Button) contentView.findViewById(R.id.voucher_apply_btn);
            numberTextView = (TextView) contentView.findViewById(R.id.voucher_num_textView);
            // Shows 0 if setNumber was never called, since the int field defaults to zero.
            numberTextView.setText(String.valueOf(number));
        }
    }
}
