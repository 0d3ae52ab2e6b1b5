/*
 * Holds one plant row together with an alarm list, which starts empty rather than null.
 */
package app.data;

import com.bellatia.green.db.GreenTable;

import java.util.ArrayList;

public class PlantGroup {
    public GreenTable.GreenRow row;
    public ArrayList alarms = new ArrayList();

    public PlantGroup(GreenManager manager) {}
}
