/*
 * Forwards both pull gestures of the inbox list to InboxFragment.fetchMailList, passing true for
 * pull-down and false for pull-up.
 */
package com.cyvavex.gdufmail.mail;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class InboxRefreshListener implements PullToRefreshBase.OnRefreshListener2{
	final InboxFragment fragment;

	InboxRefreshListener(InboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		//下拉刷新
		fragment.fetchMailList(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		//加载下一页
		fragment.fetchMailList(false);
	}
}
