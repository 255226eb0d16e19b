// Stand-in for the AMap SDK's NaviForbidType (the real SDK can't run here): turns a forbidden-type code into a text.
package com.amap.api.navi.enums;

public final class NaviForbidType {
    private NaviForbidType() {
    }

    public static String getForbiddenText(int type) {
        return "禁止类型" + type;
    }
}
