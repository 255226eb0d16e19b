// Stand-in for the AMap SDK's TravelStrategy (the real SDK can't run here): ride/walk route strategies.
package com.amap.api.navi.enums;

public enum TravelStrategy {
    SINGLE,
    MULTIPLE
}
