// Stand-in for XPopup's builder (XPopup isn't available here): collects the options used and makes confirm and loading popups backed by plain Android dialogs.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    /**
     * Holds only these three options, each true by default as in XPopup; the library's builder
     * offers many more that this stub lacks.
     */
    public static class Builder {
        private final Context context;
        private boolean autoDismiss = true;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether pressing a button also dismisses the popup. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                          boolean isHideCancel) {
            return new ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel,
                    autoDismiss, dismissOnTouchOutside, dismissOnBackPressed);
        }

        public LoadingPopupView asLoading() {
            return new LoadingPopupView(context, dismissOnTouchOutside, dismissOnBackPressed);
        }
    }
}
