package com.bellatia.green.ui.activity;

/**
 * The care dialog's callback as the care input and delete listeners see it: host is the task that
 * showed the dialog, and through it the editor.
 */
abstract class DiaryEditCareTaskHost {
    final ShowAidDialogTask host;

    DiaryEditCareTaskHost(ShowAidDialogTask host) {
        this.host = host;
    }
}
