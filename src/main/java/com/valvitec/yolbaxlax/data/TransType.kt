/*
 * Travel modes with integer codes; fromCode turns any unmatched code, such as 0 or 7, into
 * Unknown.
 */
package com.valvitec.yolbaxlax.data

enum class TransType(val code: Int) {
    Car(1),
    Truck(2),
    Bus(3),
    Ride(4),
    Walk(5),
    Unknown(6);

    companion object {
        fun fromCode(code: Int): TransType {
            return entries.firstOrNull { it.code == code } ?: Unknown
        }
    }
}
