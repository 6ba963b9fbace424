/*
 * Bottom bar with a comment box and send button for one news item: setData fixes the item and
 * reads the signed-in user, onActivityResult reads the user again, and a send posts through
 * BaseTools and answers with a toast.
 */
package com.teltavia.rongchang.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltavia.rongchang.dataclass.NewListItemDataClass;
import com.teltavia.rongchang.dataclass.UserClass;
import com.teltavia.rongchang.util.BaseTools;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 底部评论栏
 */
public class CommentBottomView extends LinearLayout implements View.OnClickListener {

	private EditText et_comment;
	private NewListItemDataClass.NewListInfo mNewListInfo;
	/**登录用户，登录界面返回后重新读取**/
	private UserClass user;

	public CommentBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		et_comment = new EditText(context);
		et_comment.setHint("写评论...");
		// Width 0 with weight 1 lets the box take all the space the button leaves.
		addView(et_comment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button btn_send = new Button(context);
		btn_send.setText("发送");
		btn_send.setOnClickListener(this);
		addView(btn_send);
	}

	public void setData(NewListItemDataClass.NewListInfo newListInfo) {
		mNewListInfo = newListInfo;
		// Must run before a send, since onClick reads mNewListInfo and the user set here.
		user = BaseTools.getInstance().getUser(getContext());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		user = BaseTools.getInstance().getUser(getContext());
	}

	/**返回键：输入框打开时先关闭输入框，否则关闭界面**/
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press only closes the keyboard; with no focus in the box a press finishes the
		// host, which requires the view's context to be an Activity.
		if (et_comment.hasFocus()) {
			closeInput();
		} else {
			((Activity) getContext()).finish();
		}
		// Always consumes the key, whichever branch ran.
		return true;
	}

	private void closeInput() {
		// Clearing focus matters as well as hiding the keyboard, because onKeyDown checks focus to
		// decide whether the next press leaves.
		et_comment.clearFocus();
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		String content = et_comment.getText().toString().trim();
		// Input is trimmed first, so text of spaces alone also counts as empty and nothing is
		// posted.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams requestParamCom = BaseTools.getInstance().getUserParams("http://api.news.example/comment/addComment.html",
				user, mNewListInfo.sourceType, mNewListInfo.id);
		requestParamCom.addBodyParameter("content", content);
		x.http().post(requestParamCom, new BaseTools.ToastCallBack(getContext()) {
			@Override
			protected void onDone() {
				// Runs only when the server answers code 0, so a refused comment stays in the box.
				et_comment.setText("");
				closeInput();
			}
		});
	}
}
