// Stand-in for the IabHelper library: told the result of a purchase flow (info is null unless
// the item was bought).
package com.bellatia.iabhelper.utils;

public interface PurchaseFinishedListener {

    void onIabPurchaseFinished(IabResult result, Purchase info);
}
