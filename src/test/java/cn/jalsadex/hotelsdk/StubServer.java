/*
 * Launches a local Python HTTP server once per JVM, publishes its address through system
 * properties, and gives tests helpers that wait for background work. start runs first, from
 * testRunStarted or directly, and caches the base URL in a static field. Later calls reuse that
 * field or the stub.url property. drainTasks and await both pump the Robolectric main looper, so
 * callbacks posted from worker threads reach the test.
 */
package cn.jalsadex.hotelsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in hotel API server (stubs/hotel_api.py) once per JVM on a free 127.0.0.1 port
 * and points the SDK and the update check at it. Surefire runs it as a listener, so that the server
 * is up before any application starts.
 */
public final class StubServer extends RunListener {
	private static String baseUrl;

	@Override
	public void testRunStarted(Description description) throws Exception {
		start();
	}

	public static synchronized String start() throws Exception {
		// A copy of this class loaded elsewhere in the JVM sees a null field but finds the
		// property set below, so only one server starts.
		if (baseUrl == null) {
			baseUrl = System.getProperty("stub.url");
		}
		if (baseUrl == null) {
			int port;
			// Port 0 lets the OS pick a free port; the socket is closed once the number is read,
			// so the Python process can bind it.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			final Process process = new ProcessBuilder("python3", "stubs/hotel_api.py", "--port",
					Integer.toString(port)).redirectOutput(new File("target/stub-server.log"))
					.redirectErrorStream(true).start();
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			// Retries the connection every 50 ms for up to 10 s; a refused connection means the
			// server is still starting, and past the deadline the assertion fails.
			long end = System.currentTimeMillis() + 10000;
			while (true) {
				try (Socket socket = new Socket("127.0.0.1", port)) {
					break;
				} catch (Exception e) {
					assertTrue("stand-in server did not start", System.currentTimeMillis() < end);
					Thread.sleep(50);
				}
			}
			baseUrl = "http://127.0.0.1:" + port;
			// Shared by every sandbox of this JVM: the SDK's ApiUrls reads it once.
			System.setProperty("stub.url", baseUrl);
			System.setProperty("hotel.api.url", baseUrl + "/v10/");
			System.setProperty("hotel.update.url", baseUrl + "/checkupdate.php");
		}
		return baseUrl;
	}

	/**
	 * Waits for the AsyncTasks already queued, such as the SDK check the application starts, to
	 * deliver their results. They run one at a time, so a task queued after them finishes last.
	 */
	public static void drainTasks() throws InterruptedException {
		final AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				done.set(true);
			}
		}.execute();
		await(done::get);
	}

	/**
	 * Runs the main looper until the condition holds, for answers that arrive from worker threads.
	 */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
