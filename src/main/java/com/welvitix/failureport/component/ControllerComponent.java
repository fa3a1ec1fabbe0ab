/*
 * Declares one injection point that accepts any controller object.
 */
package com.welvitix.failureport.component;

/**
 * 控制器组件
 */

public interface ControllerComponent {
    void inject(Object controller);
}
