// Stand-in for the AMap SDK's NaviLimitType (the real SDK can't run here): turns a limit code into a text.
package com.amap.api.navi.enums;

public final class NaviLimitType {
    private NaviLimitType() {
    }

    public static String getLimitText(int type) {
        return "限制类型" + type;
    }
}
