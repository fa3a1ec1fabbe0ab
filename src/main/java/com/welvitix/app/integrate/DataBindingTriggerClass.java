/*
 * An empty public class: it declares no fields and no methods.
 */
package com.welvitix.app.integrate;

public class DataBindingTriggerClass {
}
