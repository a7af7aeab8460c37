/*
 * Interface whose single method returns a URL string from implementers.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

 public interface IPictureWorker{
	String getUrl();
}
