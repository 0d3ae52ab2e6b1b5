// Stand-in for the IabHelper library: thrown when another billing operation is still running.
package com.bellatia.iabhelper.utils;

public class IabAsyncInProgressException extends Exception {

    public IabAsyncInProgressException(String message) {
        super(message);
    }
}
