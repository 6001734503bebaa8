/*
 * Stand-in for the pull-to-refresh library (com.stay.pull.lib), which no registry serves: a small working
 * pull-to-refresh list. A ListView under a header label (outside the list, so item positions are the adapter's);
 * pulling the list down from its top past a threshold and letting go shows "正在刷新" and calls the refresh
 * listener until onRefreshComplete() completes it. The last-item listener is called each time the last row comes
 * into view at a new scroll position. Back asks the back listener.
 */
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {

	private static final int PULL_DISTANCE = 60;

	private final ListView listView;
	private final TextView header;
	private OnRefreshListener refreshListener;
	private OnLastItemVisibleListener lastItemListener;
	private OnBackPressedListener backListener;
	private boolean refreshing;
	private float downY = -1;
	private int lastFirstVisible = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 16, 0, 16);
		header.setVisibility(View.GONE);
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public final void setOnBackPressedListener(OnBackPressedListener listener) {
		backListener = listener;
	}

	/** The list inside. */
	public final ListView getRefreshableView() {
		return listView;
	}

	/** The refresh is over: the header hides. */
	public final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	/** Back at the top, showing the refresh under way. */
	public final void scrollToTopAndSetRefreshing() {
		listView.setSelection(0);
		setRefreshing();
	}

	/** Shows the refresh under way, without calling the listener: the caller loads itself. */
	public final void setRefreshing() {
		refreshing = true;
		header.setText("正在刷新...");
		header.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!refreshing) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downY = atTop() ? event.getY() : -1;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
				boolean far = event.getY() - downY > PULL_DISTANCE;
				header.setText(far ? "松开刷新" : "下拉刷新");
				header.setVisibility(event.getY() > downY ? View.VISIBLE : View.GONE);
			} else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
				boolean far = event.getY() - downY > PULL_DISTANCE;
				downY = -1;
				if (far && refreshListener != null) {
					setRefreshing();
					refreshListener.onRefresh();
				} else {
					header.setVisibility(View.GONE);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& backListener != null && backListener.onBackPressed()) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			if (firstVisibleItem != lastFirstVisible) {
				lastFirstVisible = firstVisibleItem;
				if (lastItemListener != null) {
					lastItemListener.onLastItemVisible();
				}
			}
		} else {
			lastFirstVisible = -1;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
