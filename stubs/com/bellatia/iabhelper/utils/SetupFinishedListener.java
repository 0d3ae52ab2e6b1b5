// Stand-in for the IabHelper library: told when billing setup has finished.
package com.bellatia.iabhelper.utils;

public interface SetupFinishedListener {

    void onIabSetupFinished(IabResult result);
}
