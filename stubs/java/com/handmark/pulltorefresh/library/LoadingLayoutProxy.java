/*
 * Stand-in for the PullToRefresh library (see PullToRefreshBase): sets the labels that the
 * start and/or end indicator show while pulled, when released and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public class LoadingLayoutProxy {

    private final PullToRefreshBase.Indicator[] indicators;

    LoadingLayoutProxy(PullToRefreshBase.Indicator... indicators) {
        this.indicators = indicators;
    }

    public void setPullLabel(CharSequence label) {
        for (PullToRefreshBase.Indicator indicator : indicators) {
            if (indicator != null) indicator.pullLabel = label;
        }
    }

    public void setReleaseLabel(CharSequence label) {
        for (PullToRefreshBase.Indicator indicator : indicators) {
            if (indicator != null) indicator.releaseLabel = label;
        }
    }

    public void setRefreshingLabel(CharSequence label) {
        for (PullToRefreshBase.Indicator indicator : indicators) {
            if (indicator != null) indicator.refreshingLabel = label;
        }
    }
}
