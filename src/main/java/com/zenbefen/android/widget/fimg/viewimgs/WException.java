/*
 * Checked exception carrying an optional message and an integer code, where getMessage falls back
 * to the code when no message is set.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

import android.text.TextUtils;

public  class WException extends Exception {

	private String error;
	private String oriError;
	private int error_code;   


	public String getError() {
		// A null or empty message gives "code" plus the number, so code 404 yields "code404".
		return !TextUtils.isEmpty(error) ? error : "code" + error_code;
	}

	@Override
	public String getMessage() {
		return getError();
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public int getError_code() {
		return error_code;
	}
	public WException() {

	}
	public WException(String error) {
		this.error = error;
	}

	/**
	 * The message goes both to the superclass and to the local field that getError reads.
	 */
	public WException(String error,Throwable throwable) {
	    super(error, throwable);
	    this.error = error;
	}

	public void setOriError(String oriError) {
		this.oriError = oriError;
	}
}
