/*
 * Stand-in for the channel's game SDK (screen orientation): not the channel's code, only what UCSDK calls.
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE,
    PORTRAIT
}
