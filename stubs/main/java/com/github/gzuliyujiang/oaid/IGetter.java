/*
 * Stand-in for the OAID library's callback (the library is not served by any registry here).
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
