/*
 * Robolectric test of the API test screen. It clicks each of the seven query buttons and then
 * reads the stub server's log from the point where it ended before the clicks. Each query must
 * show up in that log as a GET under /v10/. Two more buttons must start the home and grade
 * screens, checked through the queue of started activities.
 */
package cn.jalsadex.hoteldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.jalsadex.hoteldemo.activity.ApiTestActivity;
import cn.jalsadex.hoteldemo.activity.HomeActivity;
import cn.jalsadex.hoteldemo.activity.HotelGradeActivity;
import cn.jalsadex.hotelsdk.StubServer;
import cn.jalsadex.hotelsdk.manager.SdkConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The API test screen: each query button sends its SDK query to the stand-in server, and two
 * buttons open the home and comments screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTestScreenTest {
	/** The stand-in server's access log (StubServer sends its output there). */
	private static final Path LOG = Paths.get("target/stub-server.log");

	/**
	 * Runs as one test because the log offset, the queries and the navigation checks share the
	 * same screen.
	 */
	@Test
	public void queriesReachTheServerAndButtonsOpenScreens() throws Exception {
		// The server must be running before the screen is built, since the queries go to it.
		StubServer.start();
		// Finishes work left from earlier, so none of it lands in the log after the size is taken
		// below.
		StubServer.drainTasks();
		SdkConfig.setDebugEnabled(true);
		Activity screen = Robolectric.buildActivity(ApiTestActivity.class).setup().get();

		// Byte size of the log before the clicks; the later substring starts here, so only this
		// test's requests are searched.
		long logged = Files.size(LOG);
		int[] queries = { R.id.btn_search, R.id.btn_gethotelinfo, R.id.btn_gethotelroom,
				R.id.btn_gethotelcomment, R.id.btn_getlocation, R.id.btn_getfilter, R.id.btn_getsuggestkey };
		for (int id : queries) {
			screen.findViewById(id).performClick();
		}
		// Waits for all seven queries to be handled, so they are all logged before the file is
		// read.
		StubServer.drainTasks();
		// ISO-8859-1 decodes one char per byte, so the byte offset taken above is also the right
		// char index for substring.
		String requests = new String(Files.readAllBytes(LOG), StandardCharsets.ISO_8859_1).substring((int) logged);
		for (String query : new String[] { "searchHotel.php?", "getHotelInfo.php?", "getHotelRoom.php?",
				"getHotelComment.php?", "getLocation.php?", "getFilterOption.php?", "getSuggestKey.php?" }) {
			// Only the path prefix up to '?' is checked, so any query parameters pass.
			assertTrue(query + " in " + requests, requests.contains("GET /v10/" + query));
		}

		screen.findViewById(R.id.btn_dialog).performClick();
		// getNextStartedActivity removes the intent it returns, so the next check sees only the
		// grade button's launch.
		assertEquals(HomeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.btn_hotelgrade).performClick();
		assertEquals(HotelGradeActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
