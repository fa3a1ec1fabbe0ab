package com.welvitix.oes;

/**
 * A generated class to hold constants for resource ids used in data binding.
 */
public class BR {
    /**
     * Each field is a binding variable id; _all (0) stands for every variable at once.
     */
    public static final int _all = 0;

    public static final int itemData = 1;

    public static final int viewModel = 2;

    public static final int vm = 3;
}
