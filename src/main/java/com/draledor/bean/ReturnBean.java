/*
 * Holds a call's result in two fields set through setters; this class has no getters, so nothing
 * shown here reads them back.
 */
package com.draledor.bean;

/**
 * Outcome of a ReaderSeries call: whether it succeeded, and its code (ER001 for success, ER0xx for
 * the local checks) or the text the reader helper reported.
 */
public class ReturnBean {

	private boolean success;
	private String msg;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
