// Stand-in for the OpenInstall SDK entry point (OpenInstall isn't available here): init does nothing.
package com.fm.openinstall;

import android.content.Context;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void init(Context context) {
    }
}
