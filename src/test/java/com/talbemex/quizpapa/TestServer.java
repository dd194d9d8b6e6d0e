package com.talbemex.quizpapa;

import gameserver.GameServer;

import java.io.IOException;
import java.net.BindException;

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
}
