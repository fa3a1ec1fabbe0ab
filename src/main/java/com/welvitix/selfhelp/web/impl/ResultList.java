/*
 * Generic holder that wraps a list of results in a single public field.
 */
package com.welvitix.selfhelp.web.impl;

import java.util.List;

public class ResultList<T> {
	public List<T> list;
}
