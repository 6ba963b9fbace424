/*
 * Checks the topic screen end to end against the stub server: the synopsis, picture and both tab
 * rows, view counting, theme switching, loading the next page only with a network, header collapse
 * on scroll, leaving by arrow or back key, the more-menu's share, night mode and report rows, and
 * commenting. Request contents are read through server.posts and last.
 */
package com.teltavia.rongchang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.rongchang.R;
import com.teltavia.rongchang.dao.SettingDao;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test here runs on a screen 300dp tall.
 */
@Config(qualifiers = "h300dp")
public class TopicScreenTest extends ScreenTestBase {

	/**
	 * Path of topic article-page requests; counting its posts shows whether a page was asked for.
	 */
	static final String SUB_LIST = "/info/getSpecialSubList.html";

	@Test
	public void opensTopic() throws Exception {
		open();
		TextView synopsis = screen.findViewById(R.id.tv_zhuanti_detail_describe);
		assertEquals("各地抢抓农时，春耕春播有序推进。", synopsis.getText().toString());
		assertEquals(View.VISIBLE, synopsis.getVisibility());
		View image = screen.findViewById(R.id.iv_zhuanti_detail);
		assertEquals(image.getWidth() / 2, image.getLayoutParams().height);
		for (int row : new int[] {R.id.linear_type_title_listHeader, R.id.linear_type_title_top}) {
			LinearLayout tabs = screen.findViewById(row);
			assertEquals(2, tabs.getChildCount());
			// Header row and pinned top row both hold the two themes; at start tab 0 has the app
			// theme color and tab 1 #2E7D32.
			assertEquals(screen.getColor(R.color.app_theme_color), tabColor(tabs, 0));
			assertEquals(Color.parseColor("#2E7D32"), tabColor(tabs, 1));
		}
		assertEquals("万亩良田开犁 农机手忙碌在田间 种子站备货充足", titles());
		// No dialog is left showing once loading ends.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void countsViewForSignedInUser() throws Exception {
		signIn("s1");
		open();
		waitFor(() -> server.posts("/increaseViewCount.html").stream().anyMatch(p -> p.get("sessionId").equals("s1")));
		Map<String, String> post = last("/increaseViewCount.html");
		// Built by getUserParams: token-s1 from signIn, sourceType 2 and the topic id zt1.
		assertEquals("token-s1 2 zt1", post.get("token") + " " + post.get("sourceType") + " " + post.get("sourceId"));
	}

	@Test
	public void tabSwitchesThemeInBothRows() throws Exception {
		open();
		int before = server.posts(SUB_LIST).size();
		LinearLayout header = screen.findViewById(R.id.linear_type_title_listHeader);
		header.getChildAt(0).performClick();
		header.getChildAt(1).performClick();
		waitFor(() -> server.posts(SUB_LIST).size() == before + 2);
		// Gives both replies time to arrive, so the titles checked are those left after the later
		// tab's page, not a passing state.
		Thread.sleep(500);
		waitFor(() -> titles().equals("农业补贴发放到户"));
		for (LinearLayout tabs : new LinearLayout[] {header, screen.findViewById(R.id.linear_type_title_top)}) {
			assertEquals(screen.getColor(R.color.app_theme_color), tabColor(tabs, 1));
			assertEquals(Color.parseColor("#333333"), tabColor(tabs, 0));
		}
	}

	@Test
	public void restAtTheEndLoadsNextPageOnlyWithNetwork() throws Exception {
		open();
		int before = server.posts(SUB_LIST).size();
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// A null active network makes isNetworkAvailable false, so resting at the end only toasts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		drag(180, -400);
		assertEquals("当前网络不佳", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.posts(SUB_LIST).size());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Scrolls back up first, because another drag while already at the end may not scroll and
		// so would bring no new idle state.
		drag(20, 200);
		drag(180, -400);
		waitFor(() -> list().getCount() == 6);
		assertEquals("万亩良田开犁 农机手忙碌在田间 种子站备货充足 专家下乡指导春播", titles());
		assertEquals(before + 1, server.posts(SUB_LIST).size());
		// The next-page request carries the id, sortNo and onlineTime of the last article already
		// shown.
		assertEquals("a3 2 2026-03-02 08:00", last(SUB_LIST).get("lastId") + " " + last(SUB_LIST).get("lastSortNo") + " " + last(SUB_LIST).get("lastOnlineTime"));
		assertEquals(View.GONE, list().mFooterView.getChildAt(0).getVisibility());
	}

	@Test
	public void scrollDownCollapsesHeaderAndTopShowsIt() throws Exception {
		open();
		// Dragging up 580 pixels scrolls the picture and header tabs away and shows the pinned top
		// tabs.
		drag(180, -400);
		assertFalse(shown(R.id.iv_zhuanti_detail) || shown(R.id.linear_type_title_listHeader));
		assertTrue(shown(R.id.linear_type_title_top));
		drag(20, 600);
		assertTrue(shown(R.id.iv_zhuanti_detail) && shown(R.id.linear_type_title_listHeader));
		assertFalse(shown(R.id.linear_type_title_top));
	}

	@Test
	public void backArrowAndBackKeyLeave() throws Exception {
		open();
		screen.findViewById(R.id.iv_back).performClick();
		assertTrue(screen.isFinishing());

		open();
		EditText input = (EditText) ((LinearLayout) screen.findViewById(R.id.comment_bottom_view)).getChildAt(0);
		input.requestFocus();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only clears the focused comment box.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(input.hasFocus() || screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void menuSharesLinkThroughChooser() throws Exception {
		open();
		LinearLayout menu = moreMenu();
		assertEquals("分享 夜间模式 举报", text(menu, 0) + " " + text(menu, 1) + " " + text(menu, 2));
		menu.getChildAt(0).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.news.example/share/zt1.html"));
	}

	@Test
	public void nightModeDimsAndDayModeClears() throws Exception {
		open();
		moreMenu().getChildAt(1).performClick();
		// Night mode dims the overlay with 0x99000000 and stores 1 in setting row 1; the reopened
		// menu then labels the row 日间模式.
		assertEquals(0x99000000, ((ColorDrawable) screen.findViewById(R.id.lldaynighmode).getBackground()).getColor());
		assertEquals(1, new SettingDao(screen).queryForId(1).getIsNightStyle());
		LinearLayout menu = moreMenu();
		assertEquals("日间模式", text(menu, 1));
		menu.getChildAt(1).performClick();
		assertEquals(0, ((ColorDrawable) screen.findViewById(R.id.lldaynighmode).getBackground()).getColor());
		assertEquals(0, new SettingDao(screen).queryForId(1).getIsNightStyle());
	}

	@Test
	public void reportReachesServer() throws Exception {
		signIn("s3");
		open();
		moreMenu().getChildAt(2).performClick();
		waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("zt1 s3", last("/report/addReport.html").get("sourceId") + " " + last("/report/addReport.html").get("sessionId"));
	}

	@Test
	public void commentCarriesUserReadAgainAndEmptyIsRefused() throws Exception {
		open();
		// Signing in after the screen opened; onActivityResult makes the comment bar read the user
		// again, so the post carries s2.
		signIn("s2");
		screen.onActivityResult(1, Activity.RESULT_OK, null);
		LinearLayout bar = screen.findViewById(R.id.comment_bottom_view);
		EditText input = (EditText) bar.getChildAt(0);
		input.setText("写得好");
		bar.getChildAt(1).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> post = last("/comment/addComment.html");
		assertEquals("写得好 s2 zt1", post.get("content") + " " + post.get("sessionId") + " " + post.get("sourceId"));
		assertEquals("", input.getText().toString());

		int sent = server.posts("/comment/addComment.html").size();
		// The box is now empty, so this send is refused locally and the post count stays the same.
		bar.getChildAt(1).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.posts("/comment/addComment.html").size());
	}

	private Map<String, String> last(String path) {
		List<Map<String, String>> posts = server.posts(path);
		// Newest recorded post for the path; throws if none was made.
		return posts.get(posts.size() - 1);
	}

	private boolean shown(int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int tabColor(LinearLayout tabs, int index) {
		// Each tab is a LinearLayout whose first child is the TextView holding the theme name.
		return ((TextView) ((LinearLayout) tabs.getChildAt(index)).getChildAt(0)).getCurrentTextColor();
	}

	private static String text(LinearLayout menu, int index) {
		return ((TextView) menu.getChildAt(index)).getText().toString();
	}
}
