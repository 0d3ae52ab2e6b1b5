// Stand-in for achartengine's PointStyle: the one style the app uses.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
