package com.bellatia.green;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.data.GreenManager;

import com.bellatia.green.alarm.AlarmReceiver;
import com.bellatia.green.db.AlarmTable;
import com.bellatia.green.db.AlarmType;
import com.bellatia.green.db.DatabaseHelper;
import com.bellatia.green.db.GreenTable;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * Each Robolectric test gets a new application and data folder, so the app's process-wide
 * singletons are dropped before every test.
 */
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void resetSingletons() throws Exception {
        setStatic(DatabaseHelper.class, "instance", null);
        setStatic(DatabaseHelper.class, "dbPath", null);
        setStatic(GreenManager.class, "instance", null);
        setStatic(AlarmReceiver.class, "player", null);
        // FileProvider keeps the roots of an earlier test's data folder in a static cache.
        setStatic(FileProvider.class, "sCache", new HashMap<>());
        app = RuntimeEnvironment.getApplication();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected GreenManager manager() {
        return GreenManager.getInstance(app);
    }

    protected GreenTable.GreenRow addPlant(String name) {
        GreenTable.GreenRow row = new GreenTable.GreenRow();
        row.name = name;
        row.photo = name + ".jpg";
        row.memo = "";
        manager().addGreen(row);
        return row;
    }

    /** An enabled alarm every {@code days} days from {@code start} (yyyyMMddHHmmss). */
    protected AlarmTable.AlarmRow addAlarm(GreenTable.GreenRow plant, AlarmType type, long start, int days) {
        AlarmTable.AlarmRow alarm = new AlarmTable.AlarmRow();
        alarm.greenId = plant.id;
        alarm.useAlarm = true;
        alarm.startDate = start;
        alarm.periodType = 1;
        alarm.period = String.valueOf(days);
        alarm.alarmType = type;
        alarm.customAlarmName = "";
        manager().insertAlarm(alarm);
        return alarm;
    }

    /** Runs the main looper until the condition holds; background threads post their results. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
