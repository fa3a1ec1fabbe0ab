package com.welvitix.libs.fragback;

/**
 * 能处理返回键的Fragment
 */
public interface FragmentBackHandler {

    /**
     * @return 是否消费了返回键
     */
    boolean onBackPressed();
}
