// Stand-in for the IabHelper library: told the result of an inventory query.
package com.bellatia.iabhelper.utils;

public interface QueryInventoryFinishedListener {

    void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
