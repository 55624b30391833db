/*
 * Maps the two pull gestures of the mail list to loadMails: pulling down reloads page 1 and clears
 * the rows, and pulling up requests the next page.
 */
package com.cyvavex.gdufmail.mail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MailListRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final MailListFragment fragment;

	MailListRefreshListener(MailListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		//重新加载第一页
		fragment.loadMails(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		//加载下一页
		fragment.loadMails(false);
	}
}
