package com.bellatia.green;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatia.green.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.green_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == manager().getGreenCount() && list.getChildCount() == list.getAdapter().getItemCount());
        return activity;
    }

    private static List<String> shownNames(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.green_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name_textview)).getText().toString());
        }
        return names;
    }

    @Test
    public void listShowsTheStoredPlants() throws Exception {
        addPlant("Fern");
        addPlant("Cactus");

        MainActivity activity = start();

        List<String> names = shownNames(activity);
        assertEquals(2, names.size());
        assertTrue(names.contains("Fern") && names.contains("Cactus"));
        assertEquals(View.GONE, activity.findViewById(R.id.guide_textview).getVisibility());
    }

    @Test
    public void emptyListShowsTheGuide() throws Exception {
        MainActivity activity = start();

        assertEquals(0, shownNames(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.guide_textview).getVisibility());
    }
}
