// Stand-in for XPopup's LoadingPopupView (XPopup isn't available here): an indeterminate ProgressDialog.
package com.lxj.xpopup.impl;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingPopupView {
    private final Context context;
    private final boolean dismissOnTouchOutside;
    private final boolean dismissOnBackPressed;
    private ProgressDialog dialog;

    /** Made by XPopup.Builder.asLoading. */
    public LoadingPopupView(Context context, boolean dismissOnTouchOutside, boolean dismissOnBackPressed) {
        this.context = context;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
    }

    /** Shows the dialog (nothing happens without a context). */
    @SuppressWarnings("deprecation")
    public LoadingPopupView show() {
        if (context == null) {
            return this;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(true);
            dialog.setCancelable(dismissOnBackPressed);
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        }
        dialog.show();
        return this;
    }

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
