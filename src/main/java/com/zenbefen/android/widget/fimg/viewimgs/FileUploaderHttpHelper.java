/*
 * Holds only a nested ProgressListener interface with waiting, transferred-count and completion
 * callbacks.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

public class FileUploaderHttpHelper {


    public interface ProgressListener {
        public void waitServerResponse();

        public void transferred(long num);

        public void completed();
    }


}
