/* Stand-in for the OkSpin SDK's error value. */
package com.spin.ok.gp.utils;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
