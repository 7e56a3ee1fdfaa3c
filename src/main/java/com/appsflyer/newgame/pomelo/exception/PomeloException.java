/*
 * Checked exception carrying only a message, with no cause; callers must declare or catch it.
 */
package com.appsflyer.newgame.pomelo.exception;

/**
 * Pomelo编解码与协议异常
 */
public class PomeloException extends Exception {

    public PomeloException(String message) {
        super(message);
    }
}
