// Stand-in for the IabHelper library: a billing operation's failure. The stand-in never throws it.
package com.bellatia.iabhelper.utils;

public class IabException extends Exception {
}
