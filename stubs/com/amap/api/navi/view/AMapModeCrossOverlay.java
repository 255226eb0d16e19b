// Stand-in for the AMap SDK's AMapModeCrossOverlay (the real SDK can't run here): no junction picture is rendered, so the callback is stored and never called.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;

public class AMapModeCrossOverlay {
    /** Receives the rendered junction picture. */
    public interface OnCreateBitmapFinish {
        void onGenerateComplete(Bitmap bitmap, int code);
    }

    private final Context context;
    private final AMap aMap;
    private byte[] lastPicBuf;
    private OnCreateBitmapFinish lastCallback;

    public AMapModeCrossOverlay(Context context, AMap aMap) {
        this.context = context;
        this.aMap = aMap;
    }

    public void createModelCrossBitMap(byte[] picBuf, OnCreateBitmapFinish callback) {
        this.lastPicBuf = picBuf;
        this.lastCallback = callback;
    }

    public byte[] getLastPicBuf() {
        return lastPicBuf;
    }

    public OnCreateBitmapFinish getLastCallback() {
        return lastCallback;
    }
}
