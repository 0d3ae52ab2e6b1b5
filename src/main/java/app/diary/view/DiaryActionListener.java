/*
 * Callback that receives the diary row a list action, such as share, targets.
 */
package app.diary.view;

import com.bellatia.green.db.DiaryTable;

public interface DiaryActionListener {
    void onDiaryAction(DiaryTable.DiaryRow row);
}
