// Stand-in for the ones ad SDK's start options: none are read.
package jp.co.talvara.onesdk;

public class SdkOptions {
}
