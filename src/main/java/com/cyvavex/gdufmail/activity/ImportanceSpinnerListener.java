/*
 * Stores the selected importance on MailWriteActivity by dropping the last three characters of the
 * spinner label; for example, a five-character label keeps its first two characters.
 */
package com.cyvavex.gdufmail.activity;

import android.view.View;
import android.widget.AdapterView;

// 选中重要性，去掉标签最后的三个字
class ImportanceSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final MailWriteActivity activity;

    ImportanceSpinnerListener(MailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String label = activity.importanceSpinner.getSelectedItem().toString();
        // Every label must be at least three characters long, or substring throws.
        activity.importance = label.substring(0, label.length() - 3);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
