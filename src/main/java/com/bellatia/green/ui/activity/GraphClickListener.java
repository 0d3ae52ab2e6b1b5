/*
 * Forwards every click on the view it is attached to into the graph screen's onViewClick, passing
 * that view.
 */
package com.bellatia.green.ui.activity;

import android.view.View;

public final class GraphClickListener implements View.OnClickListener {
    private final GraphActivity activity;

    public GraphClickListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.onViewClick(v);
    }
}
