/*
 * Runs RequestNetwork against real loopback sockets and records each listener call as one line
 * with its tag and whether it ran on the main thread. One test serves a reply from a local HTTP
 * server that echoes the method and path. The other uses a port that was just closed, so the
 * connection is refused.
 */
package com.pr.sn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestNetworkTest {

	/**
	 * Any started Activity will do, since RequestNetwork uses it only for runOnUiThread.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final List<String> outcomes = new ArrayList<>();

	/** Sends the request and returns what reached the listener, each with whether it came on the main thread. */
	private String request(String method, String url) throws InterruptedException {
		new RequestNetwork(activity).startRequestNetwork(method, url, "T", new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String tag, String response) {
				outcomes.add("response " + tag + " " + response + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}

			@Override
			public void onErrorResponse(String tag, String message) {
				outcomes.add("error " + tag + " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		});
		// Returns as soon as one outcome is recorded, or after ten seconds with an empty string if
		// none came.
		NameActivityTest.idleUntil(() -> !outcomes.isEmpty());
		return String.join("\n", outcomes);
	}

	@Test
	public void replyReachesOnResponseWithTagAndBodyOnTheMainThread() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// The handler answers with body "POST /ping", so the recorded line is "response T POST
			// /ping true".
			assertEquals("response T POST /ping true", request("POST", "http://127.0.0.1:" + server.getAddress().getPort() + "/ping"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void refusedPortReachesOnErrorResponseWithTag() throws Exception {
		// Binding and then closing frees a port that nothing listens on, so the connect throws an
		// IOException that reaches onErrorResponse.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		assertEquals("error T true", request("GET", "http://127.0.0.1:" + closed.getLocalPort() + "/"));
	}
}
