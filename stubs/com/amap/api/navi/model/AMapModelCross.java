// Stand-in for the AMap SDK's AMapModelCross (the real SDK can't run here): holds a junction picture buffer.
package com.amap.api.navi.model;

public class AMapModelCross {
    private byte[] picBuf1;

    public AMapModelCross() {
    }

    public byte[] getPicBuf1() {
        return picBuf1;
    }

    public void setPicBuf1(byte[] picBuf1) {
        this.picBuf1 = picBuf1;
    }
}
