/*
 * Checks how HotelService's callbacks report failing answers, using a JDK HttpServer on a free
 * port that is started before and stopped after each test. Requests to /broken get status 500 with
 * a body naming the HTTP method; every other path gets 200 with an HTML page. request sends an
 * HttpTask through CallbackListener and HotelInfoCallback and waits until the error callback
 * fires.
 */
package cn.jalsadex.hotelsdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jalsadex.hotelsdk.StubServer;
import cn.jalsadex.hotelsdk.http.HttpCallback;
import cn.jalsadex.hotelsdk.http.HttpTask;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The failures a query's answer can bring, on the path BaseService.getRequest builds: HttpTask,
 * CallbackListener, then the query's own callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorTest {
	private HttpServer server;
	private Exception error;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body echoes the request method, so the test can tell that method code 0 went out
			// as GET and 1 as POST.
			boolean broken = exchange.getRequestURI().getPath().equals("/broken");
			byte[] body = (broken ? exchange.getRequestMethod() + " failed" : "<html>maintenance</html>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(broken ? 500 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private void request(int method, String path) throws InterruptedException {
		// Reset so the wait below ends on this request's error, not on one left from an earlier
		// call.
		error = null;
		HotelService service = new HotelService(RuntimeEnvironment.getApplication());
		HttpCallback<Object> callback = new HttpCallback<Object>() {
			@Override
			public void success(Object result) {
				// Both answers must fail, so any success aborts the test.
				throw new AssertionError("no result expected");
			}

			@Override
			public void error(Exception e) {
				error = e;
			}
		};
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		new HttpTask(method, url, new CallbackListener(service, new HotelInfoCallback(service, callback)))
				.execute(0);
		StubServer.await(() -> error != null);
	}

	@Test
	public void serverErrorStatusGivesItsCodeAndBody() throws Exception {
		request(0, "/broken");
		assertTrue(error.getMessage(), error.getMessage().contains("server error 500:GET failed"));
		request(1, "/broken");
		assertTrue(error.getMessage(), error.getMessage().contains("server error 500:POST failed"));
	}

	@Test
	public void answerThatIsNotJsonIsAParserError() throws Exception {
		// The 200 status passes, but the HTML body fails JSON parsing.
		request(0, "/page");
		assertEquals("json parser error", error.getMessage());
	}
}
