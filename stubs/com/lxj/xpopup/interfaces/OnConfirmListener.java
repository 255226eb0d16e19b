// Stand-in for XPopup's OnConfirmListener (XPopup isn't available here): called when the confirm button is pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
