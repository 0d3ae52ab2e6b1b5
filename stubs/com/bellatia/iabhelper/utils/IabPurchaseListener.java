// Stand-in for the IabHelper library's IabPurchaseListener marker type (no members are used).
package com.bellatia.iabhelper.utils;

public interface IabPurchaseListener {
}
