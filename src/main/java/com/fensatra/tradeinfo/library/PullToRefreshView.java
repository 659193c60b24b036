package com.fensatra.tradeinfo.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that is pulled past its start to refresh and past its end to load more. A pull longer
 * than a threshold, by touch or started in code, tells the listener once; the view stays
 * refreshing until onRefreshComplete().
 */
public abstract class PullToRefreshView<T extends View> extends LinearLayout {

	public enum RefreshMode {
		PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshView<V> refreshView);
	}

	/**
	 * Index 0 is shown while pulling, 1 past the threshold, and 2 while refreshing. Both arrays
	 * must keep this order.
	 */
	private static final String[] START_TEXTS = {"下拉刷新", "松开刷新", "正在刷新…"};
	private static final String[] END_TEXTS = {"上拉加载更多", "松开加载更多", "正在加载…"};

	private final T refreshableView;
	private final int touchSlop;
	private final int threshold;
	private RefreshMode mode = RefreshMode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private boolean fromEnd;
	/** 1 while pulled from the start, -1 from the end, 0 when no pull is going on. */
	private int pullDirection;
	private float downY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This is 60dp of indicator distance. Since distance is half the finger travel, at density
		// 3 this needs 180px of distance, which is a 360px drag.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Shows text in the indicator at the start or the end, stretched by distance; null hides it. */
	protected abstract void showIndicator(boolean atEnd, String text, int distance);

	protected abstract void scrollToEdge(boolean atEnd, boolean smooth);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(RefreshMode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * Whether the refresh going on (or the last one) pulls the list's content further down, i.e.
	 * was pulled from the end to load older items: the callers (TradeListFragment.loadData,
	 * SubscribeFragment.loadData) then ask for the page before the oldest item they hold.
	 */
	public boolean isPullDown() {
		return fromEnd;
	}

	/** Whether the refresh going on (or the last one) was pulled from the end: loading more. */
	public boolean isFooterShown() {
		return fromEnd;
	}

	/** Refreshes as if pulled from the start, first scrolling there when doScroll. */
	public void setRefreshing(boolean doScroll, boolean smoothScroll) {
		// Ignored while a refresh is going on, so the listener is told only once.
		if (!refreshing) {
			if (doScroll) {
				scrollToEdge(false, smoothScroll);
			}
			startRefresh(false);
		}
	}

	/** Loads more as if pulled from the end. */
	public void loadMore() {
		if (!refreshing) {
			scrollToEdge(true, false);
			startRefresh(true);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		// This hides the indicator on the side the last refresh came from.
		showIndicator(fromEnd, null, 0);
	}

	private void startRefresh(boolean atEnd) {
		refreshing = true;
		// fromEnd is set before the listener runs, so isPullDown and isFooterShown already answer
		// for this refresh.
		fromEnd = atEnd;
		showIndicator(atEnd, (atEnd ? END_TEXTS : START_TEXTS)[2], 0);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/** Follows a touch from its start; true once it has become a pull this mode allows. */
	private boolean detectPull(MotionEvent event) {
		// While refreshing, no touch becomes a pull, so touches reach the child view.
		if (refreshing) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pullDirection = 0;
		} else if (pullDirection == 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			// A pull from the start needs the content at its top and a mode other than
			// PULL_FROM_END.
			if (dy > touchSlop && mode != RefreshMode.PULL_FROM_END && isReadyForPullStart()) {
				pullDirection = 1;
			} else if (dy < -touchSlop && mode != RefreshMode.PULL_FROM_START && isReadyForPullEnd()) {
				pullDirection = -1;
			}
		}
		return pullDirection != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once this returns true, the rest of the gesture comes to onTouchEvent and the child
		// stops getting it.
		return detectPull(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!detectPull(event)) {
			// The down is kept, so the rest of the gesture may still become a pull.
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		boolean atEnd = pullDirection < 0;
		String[] texts = atEnd ? END_TEXTS : START_TEXTS;
		// Half the finger travel along the pull, and never negative. Moving back past the start
		// gives 0.
		int distance = (int) Math.max(0, (event.getY() - downY) * pullDirection / 2);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			showIndicator(atEnd, texts[distance >= threshold ? 1 : 0], distance);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pullDirection = 0;
			// A cancel never starts a refresh, even past the threshold.
			if (distance >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefresh(atEnd);
			} else {
				showIndicator(atEnd, null, 0);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
