/*
 * Stand-in for the channel's game SDK (exception): not the channel's code, only what UCSDK calls.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when no Activity was given.
 */
public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
