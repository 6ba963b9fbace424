/*
 * Shared harness for the topic-screen tests: a stub news server started once, and helpers that
 * open the screen with a stub topic, sign a user in, read list titles, open the more-menu, wait on
 * the main looper and drag the list. Tests read sent requests back from server.posts.
 */
package com.teltavia.rongchang.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.teltavia.rongchang.R;
import com.teltavia.rongchang.dao.UserDao;
import com.teltavia.rongchang.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.rongchang.dataclass.UserClass;
import com.teltavia.rongchang.view.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.NewsServer;

@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	protected static NewsServer server;
	protected NewDetailZhuanTiActivity_AndroidCreate screen;

	@BeforeClass
	public static void startServer() throws Exception {
		// The static server outlives a single test class, so only the first class starts it; the
		// proxy properties point the JVM's plain-HTTP traffic at it.
		if (server == null) {
			server = new NewsServer(new File("stubs/topic.json"));
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/** opens the screen as the news list does */
	protected void open() throws Exception {
		NewListInfo topic = new Gson().fromJson(server.data.getAsJsonArray("topics").get(0), NewListInfo.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDetailZhuanTiActivity_AndroidCreate.class)
				.putExtra("newscontent", topic).putExtra("newsIndex", 0).putExtra("columnsId", "c1");
		screen = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, intent).setup().get();
		// More than 2 rows means at least one article has loaded beside the first and last rows,
		// which titles() skips.
		waitFor(() -> list().getCount() > 2);
	}

	protected static void signIn(String sessionId) throws Exception {
		UserClass user = new UserClass();
		user.sessionId = sessionId;
		user.token = "token-" + sessionId;
		// createOrUpdate on the fixed id 1 replaces any earlier user; signIn("s1") stores
		// token-s1.
		new UserDao(RuntimeEnvironment.getApplication()).createOrUpdate(user);
	}

	protected XListView list() {
		return screen.findViewById(R.id.xListView);
	}

	protected String titles() {
		StringBuilder titles = new StringBuilder();
		for (int i = 1; i < list().getCount() - 1; i++) {
			titles.append(((NewListInfo) list().getItemAtPosition(i)).title).append(' ');
		}
		return titles.toString().trim();
	}

	protected LinearLayout moreMenu() {
		screen.findViewById(R.id.tv_right).performClick();
		ArrayList<View> found = new ArrayList<>();
		// The menu is found by its 举报 row and the parent returned, so rows index as 0 分享, 1 夜间模式
		// or 日间模式, 2 举报.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "举报", View.FIND_VIEWS_WITH_TEXT);
		return (LinearLayout) found.get(0).getParent();
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper each pass runs callbacks posted by HTTP threads; polls every
			// 20 ms and fails after 10 seconds.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** a drag that comes to rest */
	protected void drag(int fromY, int toY) {
		// Down, two moves and an up at the end point: drag(180, -400) goes 180, -110, -400, -400.
		int[] ys = {fromY, (fromY + toY) / 2, toY, toY};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// Steps are 1000 ms apart, so the release has almost no speed and the list settles
			// instead of flinging.
			list().dispatchTouchEvent(MotionEvent.obtain(0, i * 1000, actions[i], 100, ys[i], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
