/*
 * Verifies the update check the home screen runs at start. With an older installed version, the
 * app offers 1.0.3 in a ZAlertDialog, downloads the file after confirmation, and fires an install
 * intent. With 1.0.3 installed, nothing appears. Waits poll conditions through StubServer.await,
 * because the check and the download finish on other threads.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.jalsadex.hoteldemo.dialog.ProgressDialog;
import cn.jalsadex.hoteldemo.dialog.ZAlertDialog;
import cn.jalsadex.hoteldemo.net.MyAsyncHttpClient;
import cn.jalsadex.hotelsdk.StubServer;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen checks the stand-in update server (version 1.0.3) at start.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@Test
	public void newerVersionIsShownDownloadedAndInstalled() throws Exception {
		String server = StubServer.start();
		Activity home = Launcher.start();
		// The check's answer arrives asynchronously, so the test polls until the ZAlertDialog is
		// the latest dialog.
		StubServer.await(() -> ShadowDialog.getLatestDialog() instanceof ZAlertDialog);
		Dialog ask = ShadowDialog.getLatestDialog();
		String message = text(ask, R.id.message);
		assertEquals("更新\n修复已知问题，优化酒店列表", message);

		ask.findViewById(R.id.positiveButton).performClick();
		// The queued install activity marks the end of the download; by then the progress dialog
		// is still the latest dialog but is no longer showing.
		StubServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		assertEquals("正在下载...", text(progress, R.id.txt_title));
		assertFalse(progress.isShowing());

		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is expected under the external storage directory, and the intent must point at
		// it with a file URI.
		File apk = new File(Environment.getExternalStorageDirectory(), "example/update/1.0.3.apk");
		assertEquals("file", install.getData().getScheme());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		// The saved file must match byte for byte what the server serves at the download path.
		try (InputStream served = new URL(server + "/download/hoteldemo-1.0.3.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		StubServer.start();
		// The installed versionName is set before launch so that the check compares equal
		// versions.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.3";
		Activity home = Launcher.start();
		// With nothing to wait for on screen, the test waits for every request to finish instead.
		awaitAnswers();
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	/**
	 * Waits until every request of the app's loopj client has delivered its answer.
	 */
	private static void awaitAnswers() throws Exception {
		// The field is read by reflection; get(null) works only because it is static.
		Field client = MyAsyncHttpClient.class.getDeclaredField("client");
		client.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
		// Completed count equal to task count means every submitted request has run. Idling the
		// main looper then delivers callbacks posted to the main thread before the assertions.
		StubServer.await(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
