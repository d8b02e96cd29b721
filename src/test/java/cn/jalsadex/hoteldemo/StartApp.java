/*
 * Launches the app under Robolectric against StubServer, prints every visible non-empty text on
 * the first screen depth-first, and draws that screen's decor view into target/home.png. Native
 * graphics mode and the fixed 360x640dp xhdpi qualifiers give the root view a real laid-out size
 * to draw at.
 */
package cn.jalsadex.hoteldemo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalsadex.hotelsdk.StubServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, against the stand-in API server: prints the texts of
 * the first screen and writes a picture of it to target/home.png. Run it with the README's start
 * command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in API server: " + StubServer.start());
		Activity home = Launcher.start();
		// drainTasks runs before the view tree is read, so the printed texts and picture show the
		// screen after that work completes.
		StubServer.drainTasks();
		View root = home.getWindow().getDecorView();
		System.out.println("screen: " + home.getClass().getName());
		printTexts(root);

		// The bitmap takes the root's laid-out size; PNG is lossless, so the quality value 100 has
		// no effect.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/home.png");
	}

	/**
	 * An invisible or gone view is skipped along with its whole subtree; children are visited in
	 * index order.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
