package com.cyvavex.gdufmail.activity;

import android.view.View;

/**
 * Blocks long-press handling on the view it is attached to.
 */
class NoopLongClickListener implements View.OnLongClickListener {

    final SearchItemDetailActivity activity;

    NoopLongClickListener(SearchItemDetailActivity activity) {
        this.activity = activity;
    }

    // Consumes the long click so nothing else handles it
    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
