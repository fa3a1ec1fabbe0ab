/*
 * Integer ids for this module's data-binding variables, numbered 0 for _all through 3 for vm.
 */
package com.welvitix.lib_dynamic;

@SuppressWarnings({"deprecation"})
public class BR {
    public static final int _all = 0;
    public static final int itemData = 1;
    public static final int viewModel = 2;
    public static final int vm = 3;
}
