package com.bellatia.green.ui.control;

/**
 * The screen a NaviBarView stands on; it picks the bar's buttons and menu rows.
 */
public enum NaviType {
    GreenList, GreenEdit, DiaryList, DiaryEdit, DiaryDetail, SelectPeriod, SelectStartDate,
    Graph, SelectDiary, Settings, MoreApps, Translate, Info
}
