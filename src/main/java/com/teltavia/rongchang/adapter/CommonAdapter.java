/*
 * Generic ListView adapter over the caller's list: it inflates one row layout, reuses recycled
 * rows, and hands each row with its item to a HandleCallBack that fills it.
 */
package com.teltavia.rongchang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的列表适配器：加载行布局，交给HandleCallBack填数据
 */
public class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mList;
	private int mLayoutId;
	/**
	 * Must be set before the list first asks for a row; the constructor leaves it null and
	 * subclasses assign it.
	 */
	protected HandleCallBack mHandleCallBack;

	public CommonAdapter(Context context, List<T> list, int layoutId) {
		mContext = context;
		// The list is kept by reference, so changes the caller makes show up after
		// notifyDataSetChanged.
		mList = list;
		mLayoutId = layoutId;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
		}
		mHandleCallBack.handle(position, convertView, parent, convertView.getTag(), getItem(position));
		return convertView;
	}

	public interface HandleCallBack {
		void handle(int position, View convertView, ViewGroup parent, Object holder, Object item);
	}
}
