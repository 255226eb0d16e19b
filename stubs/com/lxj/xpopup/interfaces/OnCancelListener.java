// Stand-in for XPopup's OnCancelListener (XPopup isn't available here): called when the cancel button is pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
