/*
 * Builds a vertical menu dialog whose first row always shares, followed by the caller's rows.
 * Tapping a row closes the dialog, reports the row to MyDialogListener, then acts on 分享, the
 * night/day toggle or 举报. The night setting lives in row 1 of the setting table through
 * SettingDao, and reports are posted with BaseTools.getUserParams and answered by a toast.
 */
package com.teltavia.rongchang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.rongchang.dao.SettingDao;
import com.teltavia.rongchang.dataclass.SettingClass;
import com.teltavia.rongchang.dataclass.ShareDialogBean;
import com.teltavia.rongchang.dataclass.ShareItemDataClass;
import com.teltavia.rongchang.util.BaseTools;

import org.xutils.x;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 分享的对话框：先是“分享”，后面是其它选项
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private ShareDialogBean shareDialogBean;
	private MyDialogListener listener;
	private int newsIndex;

	public ShareDialog(Activity activity, String title, String[] shareItem, ShareDialogBean shareDialogBean,
			MyDialogListener listener, int newsIndex) {
		super(activity);
		this.shareDialogBean = shareDialogBean;
		this.listener = listener;
		this.newsIndex = newsIndex;
		setTitle(title == null ? "分享到" : title);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		ArrayList<String> names = new ArrayList<>(Arrays.asList("分享"));
		if (shareItem != null) {
			names.addAll(Arrays.asList(shareItem));
		}
		for (String name : names) {
			TextView tv = new TextView(activity);
			// The night row reads 日间模式 while night mode is on, which is why onClick accepts both
			// labels; the && means the setting is read only for that row.
			tv.setText(name.equals("夜间模式") && getSetting().getIsNightStyle() == 1 ? "日间模式" : name);
			tv.setPadding(40, 30, 40, 30);
			tv.setOnClickListener(this);
			layout.addView(tv);
		}
		setContentView(layout);
	}

	/**第1行的设置，没有时新建**/
	private SettingClass getSetting() {
		try {
			// A fresh SettingClass has id 1 and isNightStyle 0, so the first call inserts a
			// day-mode row and later calls return the stored one.
			return new SettingDao(getContext()).createIfNotExists(new SettingClass());
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
		String name = ((TextView) v).getText().toString();
		// The listener hears of every row, sharing included, with isSuccess always true, before
		// the row's own action runs.
		listener.onClick(new ShareItemDataClass(name), true, newsIndex);
		if (name.equals("分享")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareDialogBean.shareTitle);
			intent.putExtra(Intent.EXTRA_TEXT, shareDialogBean.shareTitle + "\n" + shareDialogBean.shareContext + "\n" + shareDialogBean.shareUrl);
			getContext().startActivity(Intent.createChooser(intent, "分享到"));
		} else if (name.equals("夜间模式") || name.equals("日间模式")) {
			//界面先按原来的设置切换，再存下切换后的设置
			SettingClass setting = getSetting();
			// Flips between the two values: 0 becomes 1 and 1 becomes 0.
			setting.isNightStyle = 1 - setting.isNightStyle;
			try {
				new SettingDao(getContext()).update(setting);
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		} else if (name.equals("举报")) {
			// The report carries the signed-in user's session and token, or empty strings when
			// nobody is signed in.
			x.http().post(BaseTools.getInstance().getUserParams("http://api.news.example/report/addReport.html",
					BaseTools.getInstance().getUser(getContext()), shareDialogBean.sourceType, shareDialogBean.newsId),
					new BaseTools.ToastCallBack(getContext()));
		}
	}

	public interface MyDialogListener {
		void onClick(ShareItemDataClass item, Boolean isSuccess, int newsIndex);
	}
}
