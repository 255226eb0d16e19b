/*
 * Declares an empty public class with no fields or methods.
 */
package com.valvitec.yolbaxlax;

public class DataBindingTriggerClass {
}
