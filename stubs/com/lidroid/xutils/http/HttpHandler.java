// Stand-in for com.lidroid.xutils.http.HttpHandler of the xUtils library (not served by any
// registry): only its download State enum, with the library's numbering.
package com.lidroid.xutils.http;

public class HttpHandler {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state with this number; unknown numbers give null. */
        public static State valueOf(int value) {
            for (State s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }
}
