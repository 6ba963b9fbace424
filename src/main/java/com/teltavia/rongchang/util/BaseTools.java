/*
 * Shared helpers reached through one eager instance: opening the share dialog, reading the
 * signed-in user from row 1 of the user table, building POST bodies that carry that user, and a
 * callback that toasts the server's message. Comment and report requests combine getUser,
 * getUserParams and ToastCallBack in that order.
 */
package com.teltavia.rongchang.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltavia.rongchang.activity.ShareDialog;
import com.teltavia.rongchang.config.Configs;
import com.teltavia.rongchang.dao.UserDao;
import com.teltavia.rongchang.dataclass.ShareDialogBean;
import com.teltavia.rongchang.dataclass.UserClass;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.sql.SQLException;

public class BaseTools {

	private static BaseTools instance = new BaseTools();

	public static BaseTools getInstance() {
		return instance;
	}

	/**
	 * 打开分享的对话框，title为null时是“分享到”，shareItem可为null
	 */
	public void openShareDialog(Activity activity, String title, String[] shareItem, ShareDialogBean shareDialogBean,
			ShareDialog.MyDialogListener listener, int newsIndex, DialogInterface.OnDismissListener onDismissListener) {
		ShareDialog dialog = new ShareDialog(activity, title, shareItem, shareDialogBean, listener, newsIndex);
		// The dismiss listener also fires when a row tap closes the dialog, since
		// ShareDialog.onClick dismisses first.
		dialog.setOnDismissListener(onDismissListener);
		dialog.show();
	}

	/**登录的用户，没有时为null**/
	public UserClass getUser(Context context) {
		try {
			// Returns null both when no user row exists and, after printing the stack trace, when
			// the query fails.
			return new UserDao(context).queryForId(1);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**对一条新闻提交的参数，带上登录用户的session和token**/
	public RequestParams getUserParams(String url, UserClass user, String sourceType, String sourceId) {
		RequestParams requestParamCom = new RequestParams(url);
		requestParamCom.addBodyParameter("appId", Configs.appId);
		// A missing user still yields a request, with empty session and token values.
		requestParamCom.addBodyParameter("sessionId", user == null ? "" : user.getSessionId());
		requestParamCom.addBodyParameter("token", user == null ? "" : user.getToken());
		requestParamCom.addBodyParameter("sourceType", sourceType);
		requestParamCom.addBodyParameter("sourceId", sourceId);
		return requestParamCom;
	}

	/**提示服务器返回的信息，成功(code为0)时调用onDone**/
	public static class ToastCallBack implements Callback.CommonCallback<String> {

		private Context context;

		public ToastCallBack(Context context) {
			this.context = context;
		}

		protected void onDone() {
		}

		@Override
		public void onSuccess(String result) {
			// Expects a JSON object with string fields message and code; a missing field makes get
			// return null and the call throws. Example: {"code":"0","message":"评论成功"} toasts 评论成功
			// and runs onDone, while any other code only toasts.
			JsonObject answer = JsonParser.parseString(result).getAsJsonObject();
			Toast.makeText(context, answer.get("message").getAsString(), Toast.LENGTH_SHORT).show();
			if ("0".equals(answer.get("code").getAsString())) {
				onDone();
			}
		}

		/**
		 * Network errors and cancels show nothing to the user.
		 */
		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
		}

		@Override
		public void onCancelled(CancelledException e) {
		}

		@Override
		public void onFinished() {
		}
	}
}
