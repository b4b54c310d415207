/*
 * Stand-in for the ad plugin that is added when the game is repackaged (ElvoViaVAD loads it by
 * name). It shows no ad: it reports the ad as watched, then closed.
 */
package com.elvovia.scc.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHAD;
import com.elvovia.rh.sdk.p.ElvoViaVAD;

public class AdFunction implements IElvoViaElvoViaCHAD {
    public AdFunction(Activity activity) {
    }

    @Override
    public void ShowAD(String cpOrderID, String uid, String type, ElvoViaVAD.OnAdListener onAdListener) {
        Log.i("AdFunction", "ad watched: " + cpOrderID + " uid=" + uid + " type=" + type);
        onAdListener.regSucc(cpOrderID);
        onAdListener.regClose();
    }
}
