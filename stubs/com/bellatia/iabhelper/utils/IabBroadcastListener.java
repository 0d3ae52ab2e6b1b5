// Stand-in for the IabHelper library: told when the store broadcasts that purchases changed.
package com.bellatia.iabhelper.utils;

public interface IabBroadcastListener {

    void onBroadcastReceived();
}
