/*
 * ListView that asks for more when scrolling stops on its last row: it owns a footer hint, stays
 * its own scroll listener and forwards events to any listener given to setOnScrollListener, and
 * calls IXListViewListener.onLoadMore for the next page. mPullLoading blocks repeated requests
 * until stopLoadMore clears it.
 */
package com.teltavia.rongchang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 滚动到底部时加载更多的ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public XListViewFooter mFooterView;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooterView = new XListViewFooter(context);
		addFooterView(mFooterView);
		// Registered through super because the override below only stores the listener; passing
		// this there would never reach ListView and would make the forwarding call itself.
		super.setOnScrollListener(this);
	}

	/**没有下拉刷新的手势**/
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void stopRefresh() {
	}

	public void stopLoadMore() {
		// Only clears the flag; the footer hint is hidden with mFooterView.hide().
		mPullLoading = false;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		//停在最后一行时加载更多
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
				&& getLastVisiblePosition() == getCount() - 1 && mListViewListener != null) {
			// getCount includes the footer, so the check holds once the footer row is on screen at
			// rest; the flag is set before onLoadMore so another stop can't ask again.
			mPullLoading = true;
			mFooterView.show();
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public interface OnXScrollListener extends OnScrollListener {
		void onXScrolling(View view);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public static class XListViewFooter extends LinearLayout {

		private TextView mHintView;

		public XListViewFooter(Context context) {
			super(context);
			mHintView = new TextView(context);
			mHintView.setText("加载中...");
			mHintView.setGravity(Gravity.CENTER);
			mHintView.setPadding(0, 20, 0, 20);
			addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		public void hide() {
			mHintView.setVisibility(View.GONE);
		}

		public void show() {
			mHintView.setVisibility(View.VISIBLE);
		}
	}
}
