/*
 * Runs the screen once for inspection: opens it, waits for the topic picture, prints the synopsis,
 * theme tab names and article titles, then writes a PNG screenshot.
 */
package com.teltavia.rongchang.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavia.rongchang.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the screen, prints what it shows, saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicScreenStart extends ScreenTestBase {

	@Test
	public void start() throws Exception {
		open();
		// Waits for the drawable so the screenshot includes the picture.
		waitFor(() -> ((ImageView) screen.findViewById(R.id.iv_zhuanti_detail)).getDrawable() != null);
		System.out.println("简介: " + ((TextView) screen.findViewById(R.id.tv_zhuanti_detail_describe)).getText());
		LinearLayout tabs = screen.findViewById(R.id.linear_type_title_listHeader);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("主题: " + ((TextView) ((LinearLayout) tabs.getChildAt(i)).getChildAt(0)).getText());
		}
		System.out.println("文章: " + titles());
		View decor = screen.getWindow().getDecorView();
		// NATIVE graphics mode makes draw produce real pixels; the bitmap matches the decor view's
		// size.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Written under target/, replacing the file from any earlier run.
		try (FileOutputStream out = new FileOutputStream("target/topic-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
