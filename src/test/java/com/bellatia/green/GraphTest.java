/*
 * Tests of the graph activity, which plots a plant's diary widths and heights as an achartengine
 * chart, and closes with a toast when no entry is measured. Entries are stored straight through
 * the manager with only the date, width and height varying, then the activity is started with the
 * plant id and the first child of graph_layout is read as the chart.
 */
package com.bellatia.green;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.db.PlantHealth;
import com.bellatia.green.ui.activity.GraphActivity;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GraphTest extends AppTestBase {

    /**
     * Every other field gets an empty value, so only the date, width and height differ between
     * entries.
     */
    private void addDiary(GreenTable.GreenRow plant, long date, double width, double tall) {
        DiaryTable.DiaryRow row = new DiaryTable.DiaryRow();
        row.greenId = plant.id;
        row.date = date;
        row.photo = "";
        row.memo = "";
        row.aid = new int[0];
        row.state = PlantHealth.HEALTHY;
        row.width = width;
        row.tall = tall;
        row.wCode = -1;
        manager().addDiary(row);
    }

    private GraphActivity start(GreenTable.GreenRow plant) {
        // The graph reads the plant id from "green_id", not the "extra_green_id" key the diary
        // screens use.
        Intent intent = new Intent(app, GraphActivity.class).putExtra("green_id", plant.id);
        return Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
    }

    private static double[][] points(XYSeries series) {
        // Row 0 holds the x values and row 1 the y values, the shape the assertions compare
        // against.
        double[][] xy = new double[2][series.getItemCount()];
        for (int i = 0; i < series.getItemCount(); i++) {
            xy[0][i] = series.getX(i);
            xy[1][i] = series.getY(i);
        }
        return xy;
    }

    @Test
    public void plotsWidthAndHeightAgainstDaysFromTheFirstEntry() {
        GreenTable.GreenRow fern = addPlant("fern");
        // The dates are 1, 3, 5 and 11 March, that is days 0, 2, 4 and 10 after the first entry.
        addDiary(fern, 20240301090000L, 2, 5);
        addDiary(fern, 20240303090000L, 0, 0);
        addDiary(fern, 20240305090000L, 3, 0);
        addDiary(fern, 20240311090000L, 4, 9);

        GraphActivity activity = start(fern);

        GraphicalView chart = (GraphicalView) ((LinearLayout) activity.findViewById(R.id.graph_layout)).getChildAt(0);
        XYMultipleSeriesDataset data = chart.getDataset();
        assertEquals(2, data.getSeriesCount());
        // An entry without any measure adds no day; one without a height repeats the last height.
        assertEquals("Width", data.getSeriesAt(0).getTitle());
        // Day 2 has neither width nor height, so it adds no point; day 4 has a width of 3 but no
        // height, so the height series repeats 5 there.
        assertArrayEquals(new double[][] { { 0, 4, 10 }, { 2, 3, 4 } }, points(data.getSeriesAt(0)));
        assertEquals("Height", data.getSeriesAt(1).getTitle());
        assertArrayEquals(new double[][] { { 0, 4, 10 }, { 5, 5, 9 } }, points(data.getSeriesAt(1)));
        assertEquals("Length(cm)", chart.getRenderer().getYTitle());
        // 10.5 is the last day, 10, plus 0.5.
        assertEquals(10.5, chart.getRenderer().getXAxisMax(), 0);
    }

    @Test
    public void withoutMeasuredEntriesItSaysSoAndCloses() {
        GreenTable.GreenRow fern = addPlant("fern");
        // The only entry has zero width and height, so there is nothing to plot.
        addDiary(fern, 20240301090000L, 0, 0);

        GraphActivity activity = start(fern);

        // The activity finishes during setup and shows the no_height_data toast.
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.no_height_data), ShadowToast.getTextOfLatestToast());
    }
}
