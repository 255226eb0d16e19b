/*
 * Declares _all, the only binding id, whose value zero DataBinderMapperImpl maps back to its name.
 */
package com.valvitec.yolbaxlax;

public class BR {
  public static final int _all = 0;
}
