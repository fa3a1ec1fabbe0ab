/*
 * Generic pair of one group item of type K with its list of V sub-items.
 */
package com.welvitix.hr.bean;

import java.util.List;

/**
 *
 * Description:  构造二层列表实体对象
 *
 */
public class DataTree<K, V> {

    public K groupItem;

    public List<V> subItems;

}
