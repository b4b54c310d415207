/*
 * Stand-in for the channel's game SDK (exception): not the channel's code, only what UCSDK calls.
 */
package cn.gundam.sdk.shell.exception;

/**
 * Thrown when the SDK is not initialised.
 */
public class AliNotInitException extends Exception {
    public AliNotInitException(String message) {
        super(message);
    }
}
