/*
 * Stand-in for the PullToRefresh library, which no registry serves: a working pull-to-refresh
 * container written from the app's calls. A pull past the threshold from the top (start) or the
 * bottom (end) of the wrapped view calls the listener; onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also offers DISABLED and MANUAL_REFRESH_ONLY, which this stub lacks; like
     * the library, it starts in PULL_FROM_START.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called when the list is pulled down from its start or up from its end. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Indicator header;
    private final Indicator footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private Indicator pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The library takes its pull, release and refreshing labels from string resources; this
        // stub fixes them as Chinese texts here and in Indicator.
        header = new Indicator(context, "下拉刷新");
        footer = new Indicator(context, "上拉加载");
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the wrapped view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the wrapped view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * In the library, setting either kind of listener clears the other; this stub keeps both, and
     * refresh() then prefers OnRefreshListener2.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new LoadingLayoutProxy(includeStart ? header : null, includeEnd ? footer : null);
    }

    /** Ends the refresh and hides the indicators. */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = null;
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && startPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float distance = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling != null || startPull(distance)) {
                    pulling.show(Math.abs(distance) > threshold() ? pulling.releaseLabel : pulling.pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != null && Math.abs(distance) > threshold()) {
                    refresh(pulling == header);
                } else if (pulling != null && !refreshing) {
                    pulling.setVisibility(GONE);
                }
                pulling = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean startPull(float distance) {
        if (refreshing || Math.abs(distance) < threshold() / 4) {
            return false;
        }
        boolean start = distance > 0;
        if (start && mode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            pulling = header;
        } else if (!start && mode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            pulling = footer;
        }
        return pulling != null;
    }

    private float threshold() {
        return 64 * getResources().getDisplayMetrics().density;
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        (fromStart ? header : footer).show((fromStart ? header : footer).refreshingLabel);
        if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** The text shown above or below the list while it is pulled or refreshing. */
    static final class Indicator extends TextView {
        CharSequence pullLabel;
        CharSequence releaseLabel = "松开刷新";
        CharSequence refreshingLabel = "加载中...";

        Indicator(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            setGravity(android.view.Gravity.CENTER);
            setPadding(0, 16, 0, 16);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }
    }
}
