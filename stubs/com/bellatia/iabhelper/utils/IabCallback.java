// Stand-in for the IabHelper library's IabCallback marker type (no members are used).
package com.bellatia.iabhelper.utils;

public interface IabCallback {
}
