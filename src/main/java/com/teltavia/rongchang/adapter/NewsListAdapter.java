/*
 * Fills each news row with its title and first picture, acting as its own HandleCallBack so the
 * shared adapter's getView calls back into handle.
 */
package com.teltavia.rongchang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.rongchang.R;
import com.teltavia.rongchang.dataclass.NewListItemDataClass.NewListInfo;

import java.util.ArrayList;

/**
 * 新闻列表：标题和第一张图片
 */
public class NewsListAdapter extends CommonAdapter<NewListInfo> implements CommonAdapter.HandleCallBack {

	public NewsListAdapter(Context context, ArrayList<NewListInfo> list, String fromName, String newsId, String listType) {
		super(context, list, R.layout.item_news_list);
		mHandleCallBack = this;
	}

	@Override
	public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
		NewListInfo info = (NewListInfo) item;
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.title);
		ImageView image = convertView.findViewById(R.id.iv_image);
		// images holds comma-separated addresses; only the first is shown, e.g. "a.jpg,b.jpg"
		// loads a.jpg.
		if (TextUtils.isEmpty(info.images)) {
			image.setVisibility(View.GONE);
		} else {
			// Set back to visible because a recycled row may still be hidden from an item without
			// images.
			image.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info.images.split(",")[0], image);
		}
	}
}
