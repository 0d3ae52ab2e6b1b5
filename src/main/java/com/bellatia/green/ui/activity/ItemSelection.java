package com.bellatia.green.ui.activity;

import java.util.ArrayList;

public class ItemSelection {
    /**
     * -1 means no item is selected. items is a raw list.
     */
    public int selectedIndex = -1;
    public ArrayList items = new ArrayList();
}
