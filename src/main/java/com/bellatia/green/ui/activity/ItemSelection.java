package com.bellatia.green.ui.activity;

import java.util.ArrayList;

public class ItemSelection {
    /**
     * -1 means no plant is selected. diaryIds is a raw list.
     */
    public int selectedGreenId = -1;
    public ArrayList diaryIds = new ArrayList();
}
