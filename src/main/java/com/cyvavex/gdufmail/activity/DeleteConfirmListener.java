/*
 * Carries out a confirmed delete: it reads the title from the row view captured at long-press time
 * and asks the activity to delete that item for the logged-in user.
 */
package com.cyvavex.gdufmail.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;
import com.cyvavex.gdufmail.util.AppUtils;

/**
 * 收藏删除确认监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    private final CollectItemLongClickListener parent;
    private final View view;

    DeleteConfirmListener(CollectItemLongClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The title is trimmed, so whitespace around the shown text is not part of the key that is
        // sent.
        parent.activity.deleteCollect(AppUtils.getUsername(parent.activity),
                ((TextView) view.findViewById(R.id.txtTitle)).getText().toString().trim());

    }
}
