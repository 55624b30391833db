/*
 * Shows an action dialog when an inbox row is long-pressed. It always offers moving the mail to
 * trash and deleting it permanently, both using the row's cid, and adds a download button only
 * when the row's file URL is non-empty. Both values are read from hidden text views in the row.
 */
package com.cyvavex.gdufmail.mail;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

class InboxItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final InboxFragment fragment;

	InboxItemLongClickListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String cid = ((TextView) view.findViewById(R.id.txtCid)).getText().toString().trim();
		String fileUrl = ((TextView) view.findViewById(R.id.txtFileUrl)).getText().toString().trim();

		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		builder.setMessage("你打算怎么处理这邮件？")
				.setNegativeButton("移至回收站", new MoveToTrashListener(this, cid))
				.setPositiveButton("永久删除", new DeleteForeverListener(this, cid));
		// TextUtils.isEmpty treats an empty string as no attachment, so a blank txtFileUrl adds no
		// button.
		if (!TextUtils.isEmpty(fileUrl)) {
			//如果有附件文件
			builder.setNeutralButton("下载附件", new DownloadAttachmentListener(this, fileUrl));
		}
		builder.create().show();

		// Returning true consumes the long press, so no normal item click follows it.
		return true;
	}
}
