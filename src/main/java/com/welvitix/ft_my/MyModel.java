/*
 * Holds no state or methods; MyPresenter only keeps a reference to it.
 */
package com.welvitix.ft_my;

public class MyModel {
}
