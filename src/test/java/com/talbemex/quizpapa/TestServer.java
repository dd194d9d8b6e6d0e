package com.talbemex.quizpapa;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

/**
 * Starts the game server's stand-in on 127.0.0.1:80, where stubs/hosts points the app's
 * hostnames, and reuses one that already listens there.
 */
public final class TestServer {

	private static GameServer server;

	public static void start() throws IOException {
		if (server != null)
			return;
		try {
			server = GameServer.start(80, GameServer.DATA);
		} catch (BindException alreadyListening) {
			// one is already running: the app reaches it the same way
		}
	}

	/** Takes the stand-in away, so the app finds no server. */
	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the app's background work makes the condition true. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
