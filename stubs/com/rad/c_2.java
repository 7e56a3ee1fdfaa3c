/* Stand-in for the Roulax SDK's error (com.rad.c_2, its own obfuscated name): a message. */
package com.rad;

public class c_2 {
    private final String msg;

    public c_2(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
