/*
 * Stand-in for the channel's game SDK (event receiver base): not the channel's code, only what UCSDK calls.
 */
package cn.gundam.sdk.shell.even;

/**
 * Methods marked with {@link Subscribe} get the SDK's events of that number.
 */
public abstract class SDKEventReceiver {
}
