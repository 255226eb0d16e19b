// Stand-in for XPopup's ConfirmPopupView (XPopup isn't available here): an AlertDialog whose buttons call the confirm/cancel listeners.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    private final Context context;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean hideCancel;
    private final boolean autoDismiss;
    private final boolean dismissOnTouchOutside;
    private final boolean dismissOnBackPressed;
    private AlertDialog dialog;

    /** Made by XPopup.Builder.asConfirm. Empty button texts fall back to the system OK/Cancel. */
    public ConfirmPopupView(Context context, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText,
                            OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean hideCancel, boolean autoDismiss,
                            boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.hideCancel = hideCancel;
        this.autoDismiss = autoDismiss;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    /** Shows the dialog (nothing happens without a context). */
    public ConfirmPopupView show() {
        if (context == null) {
            return this;
        }
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(content);
            builder.setPositiveButton(TextUtils.isEmpty(confirmText)
                    ? context.getText(android.R.string.ok) : confirmText, null);
            if (!hideCancel) {
                builder.setNegativeButton(TextUtils.isEmpty(cancelText)
                        ? context.getText(android.R.string.cancel) : cancelText, null);
            }
            dialog = builder.create();
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        }
        dialog.show();
        // Listeners set after show() so that autoDismiss(false) keeps the dialog open on a press.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(v -> {
                if (autoDismiss) {
                    dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        }
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setOnClickListener(v -> {
                if (autoDismiss) {
                    dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }
        return this;
    }

    /**
     * Closes the system dialog at once, with none of the exit animation XPopup plays when a popup
     * is dismissed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses and drops the dialog. */
    public void destroy() {
        dismiss();
        dialog = null;
    }
}
