/*
 * Asks for confirmation on a long press of a collection row and passes the pressed row view to a
 * DeleteConfirmListener, which performs the delete.
 */
package com.cyvavex.gdufmail.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 收藏列表长按删除监听器
 */
class CollectItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /**
     * Package-visible so that DeleteConfirmListener can reach the activity through this listener.
     */
    final CollectListActivity activity;

    CollectItemLongClickListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        new AlertDialog.Builder(activity)
                .setMessage("删除该收藏？")
                .setPositiveButton("是",
                        new DeleteConfirmListener(CollectItemLongClickListener.this, view))
                .create()
                .show();

        // Returning true consumes the long press, so the item click that opens details does not
        // fire as well.
        return true;
    }
}
