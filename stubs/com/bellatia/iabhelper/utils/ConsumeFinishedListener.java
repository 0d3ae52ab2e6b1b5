// Stand-in for the IabHelper library: told the result of consuming a purchase.
package com.bellatia.iabhelper.utils;

public interface ConsumeFinishedListener {

    void onConsumeFinished(Purchase purchase, IabResult result);
}
