package com.obveria.laobencookers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ShopServer;

/** Runs the shop server's stand-in on the port of the app's server_url for one test. */
public class ServerRule extends ExternalResource {
	public static final int PORT = 18080;
	private HttpServer server;

	@Override
	public void before() throws Throwable {
		server = ShopServer.start(PORT);
	}

	@Override
	public void after() {
		server.stop(0);
	}

	/** Runs the main looper, its clock going on with the real time, until done holds, for 10 s at most. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
