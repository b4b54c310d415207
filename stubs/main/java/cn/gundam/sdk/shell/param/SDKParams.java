/*
 * Stand-in for the channel's game SDK (call parameters): not the channel's code, only what UCSDK calls.
 */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
