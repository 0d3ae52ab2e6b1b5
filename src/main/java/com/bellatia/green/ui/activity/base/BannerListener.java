/*
 * Marker type for banner ads that adds nothing to AdLoadListener's four callbacks.
 */
package com.bellatia.green.ui.activity.base;

public interface BannerListener extends AdLoadListener {
}
