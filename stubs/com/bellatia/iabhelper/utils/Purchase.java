// Stand-in for the IabHelper library: an owned in-app item. Only IabHelper.setOwnedForTest (a
// test's own call) creates one.
package com.bellatia.iabhelper.utils;

public class Purchase {
    private final String itemType;
    private final String id;
    private final long time;

    Purchase(String itemType, String id, long time) {
        this.itemType = itemType;
        this.id = id;
        this.time = time;
    }

    public String getItemType() {
        return itemType;
    }

    /**
     * The product id (sku).
     */
    public String getId() {
        return id;
    }

    /**
     * 0 purchased, 1 cancelled.
     */
    public int getState() {
        return 0;
    }

    /**
     * Purchase time in epoch milliseconds.
     */
    public long getTime() {
        return time;
    }

    public String getDeveloperPayload() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase(type: " + itemType + ", id: " + id + ", time: " + time + ")";
    }
}
