/*
 * On a long press of a row, reads the row's cid from its txtCid view and asks for confirmation.
 * The same object listens to the dialog's button, so confirming shows a progress dialog and passes
 * that cid to fragment.deleteMail.
 */
package com.cyvavex.gdufmail.mail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyvavex.gdufmail.R;

//长按回收站中的邮件时询问是否永久删除
class RecycleItemLongClickListener implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {
	final MailListFragment fragment;
	/**
	 * The cid of the most recently long-pressed row, kept until the dialog is confirmed; each new
	 * long press overwrites it.
	 */
	private String cid;

	RecycleItemLongClickListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		cid = ((TextView) view.findViewById(R.id.txtCid)).getText().toString().trim();
		new AlertDialog.Builder(fragment.context)
				.setMessage("永久删除这封邮件？")
				.setPositiveButton("永久删除", this)
				.create().show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.progressDialog = ProgressDialog.show(fragment.context, null, "删除邮件ing...");
		fragment.deleteMail(cid);
	}
}
