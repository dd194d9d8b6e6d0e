// Stand-in for the game's server (GetQuiz.aspx), which can't be had here. It answers the app's
// "WZ" packets (GSO, GQZ, TAF, GWP, GCP) from the data file game-data.txt beside it, and sends no
// mail. Start it from the project's root with:  java stubs/gameserver/GameServer.java [port]
// It listens on 127.0.0.1, port 80 by default; stubs/hosts points the app's hostnames there.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {

	public static final Path DATA = Paths.get("stubs", "gameserver", "game-data.txt");

	static final int MAX_QUESTIONS = 10;
	static final int WORDS_PER_GAME = 6;
	static final int GRID = 10;

	final Map<String, String> languages = new LinkedHashMap<>();
	final Map<String, String> subjects = new LinkedHashMap<>();
	// category code -> {subject code, name}
	final Map<String, String[]> categories = new LinkedHashMap<>();
	final Map<String, String> difficulties = new LinkedHashMap<>();
	// {category, difficulty, question, A, B, C, D, correct}
	final List<String[]> questions = new ArrayList<>();
	final List<String> words = new ArrayList<>();
	// {clue, ANSWER}
	final List<String[]> clues = new ArrayList<>();

	final AtomicLong lastUserId = new AtomicLong(1000);
	final Random random = new Random();
	private HttpServer server;

	GameServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\t");
			switch (f[0]) {
			case "language":
				languages.put(f[1], f[2]);
				break;
			case "subject":
				subjects.put(f[1], f[2]);
				break;
			case "category":
				categories.put(f[2], new String[] { f[1], f[3] });
				break;
			case "difficulty":
				difficulties.put(f[1], f[2]);
				break;
			case "question":
				String[] q = new String[8];
				System.arraycopy(f, 1, q, 0, 8);
				questions.add(q);
				break;
			case "word":
				words.add(f[1]);
				break;
			case "clue":
				clues.add(new String[] { f[1], f[2] });
				break;
			default:
				throw new IOException("Unknown line in " + data + ": " + line);
			}
		}
	}

	/** Starts a server on 127.0.0.1 at the given port, answering from the data file. */
	public static GameServer start(int port, Path data) throws IOException {
		GameServer game = new GameServer(data);
		game.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		game.server.createContext("/", game::handle);
		game.server.start();
		return game;
	}

	public void stop() {
		server.stop(0);
	}

	void handle(HttpExchange exchange) throws IOException {
		byte[] request = exchange.getRequestBody().readAllBytes();
		String answer = answer(request);
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		// The app reads 300 as an invalid packet
		exchange.sendResponseHeaders(answer == null ? 300 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The reply to one packet, or null when the packet is not one the server knows. */
	String answer(byte[] packet) {
		if (packet.length < 21 || packet[0] != 'W' || packet[1] != 'Z')
			return null;
		ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
		String code = ascii(packet, 2, 3);
		long userId = in.getLong(5);
		// A new user (-1) gets a new id; others are echoed
		if (userId == -1)
			userId = lastUserId.incrementAndGet();
		switch (code) {
		case "GSO":
			return settings(userId);
		case "GQZ":
			if (packet.length < 31)
				return null;
			return questions(userId, ascii(packet, 24, 3), ascii(packet, 27, 3), ascii(packet, 30, 1));
		case "TAF":
			return tellAFriend(packet);
		case "GWP":
			return "<USERID>" + userId + "</USERID>" + wordSearch();
		case "GCP":
			return "<USERID>" + userId + "</USERID>" + crossWord();
		default:
			return null;
		}
	}

	static String ascii(byte[] packet, int from, int length) {
		return new String(packet, from, length, StandardCharsets.US_ASCII);
	}

	String settings(long userId) {
		StringBuilder s = new StringBuilder("<USERID>" + userId + "</USERID><LANGUAGES>");
		for (Map.Entry<String, String> language : languages.entrySet())
			s.append("<$>").append(language.getValue()).append("<#>").append(language.getKey());
		s.append("</LANGUAGES><SUBJECTS>");
		for (Map.Entry<String, String> subject : subjects.entrySet()) {
			s.append("<SUBJECT>").append(subject.getValue()).append("<#>").append(subject.getKey());
			for (Map.Entry<String, String[]> category : categories.entrySet()) {
				if (!category.getValue()[0].equals(subject.getKey()))
					continue;
				s.append("<CATEGORY>").append(category.getValue()[1]).append("<#>").append(category.getKey());
				s.append("<DIFFICULTY>");
				for (Map.Entry<String, String> difficulty : difficulties.entrySet())
					s.append("<$>").append(difficulty.getValue()).append("<#>").append(difficulty.getKey());
				s.append("</DIFFICULTY></CATEGORY>");
			}
			s.append("</SUBJECT>");
		}
		return s.append("</SUBJECTS>").toString();
	}

	/** At most ten questions of the subject, category and difficulty asked for. */
	String questions(long userId, String subject, String category, String difficulty) {
		StringBuilder s = new StringBuilder("<USERID_START>" + userId + "<USERID_STOP><QUESTION_START>");
		String[] known = categories.get(category);
		int count = 0;
		for (String[] q : questions) {
			if (known == null || !known[0].equals(subject) || !q[0].equals(category) || !q[1].equals(difficulty)
					|| count == MAX_QUESTIONS)
				continue;
			s.append("<QUESTION>").append(String.join("<#>", List.of(q).subList(2, 8)));
			count++;
		}
		return s.append("<QUESTION_STOP>").toString();
	}

	/**
	 * After "WZ", the code and the user id: total length (2), time (8), then the user's address,
	 * the friend's address and the user's name, each after a length byte. Answers 1 when both
	 * addresses are well formed.
	 */
	static String tellAFriend(byte[] packet) {
		int pos = 2 + 3 + 8 + 2 + 8;
		String[] fields = new String[3];
		for (int i = 0; i < fields.length; i++) {
			if (pos >= packet.length)
				return null;
			int length = packet[pos++] & 0xff;
			if (pos + length > packet.length)
				return null;
			fields[i] = new String(packet, pos, length, StandardCharsets.UTF_8);
			pos += length;
		}
		boolean sent = isAddress(fields[0]) && isAddress(fields[1]);
		return "<RESPONSE>" + (sent ? 1 : 0) + "</RESPONSE>";
	}

	static boolean isAddress(String address) {
		return address.matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+");
	}

	/**
	 * Six words laid in straight lines (across, down or diagonal) on the 10x10 grid, none
	 * clashing with another: each letter followed by its column and row digits.
	 */
	String wordSearch() {
		List<String> chosen = new ArrayList<>(words);
		Collections.shuffle(chosen, random);
		chosen = chosen.subList(0, Math.min(WORDS_PER_GAME, chosen.size()));
		int[][] steps = { { 1, 0 }, { 0, 1 }, { 1, 1 } };
		while (true) {
			char[][] grid = new char[GRID][GRID];
			StringBuilder s = new StringBuilder("<WORDS>");
			boolean laid = true;
			for (String word : chosen) {
				String code = lay(grid, word, steps);
				if (code == null) {
					laid = false;
					break;
				}
				s.append("<$>").append(code);
			}
			if (laid)
				return s.append("</WORDS>").toString();
		}
	}

	/** Lays the word at a random free place, or returns null after a hundred tries. */
	String lay(char[][] grid, String word, int[][] steps) {
		for (int attempt = 0; attempt < 100; attempt++) {
			int[] step = steps[random.nextInt(steps.length)];
			int lastColumn = GRID - 1 - step[0] * (word.length() - 1);
			int lastRow = GRID - 1 - step[1] * (word.length() - 1);
			if (lastColumn < 0 || lastRow < 0)
				continue;
			int column = random.nextInt(lastColumn + 1);
			int row = random.nextInt(lastRow + 1);
			boolean free = true;
			for (int i = 0; i < word.length() && free; i++) {
				char cell = grid[column + step[0] * i][row + step[1] * i];
				free = cell == 0 || cell == word.charAt(i);
			}
			if (!free)
				continue;
			StringBuilder code = new StringBuilder();
			for (int i = 0; i < word.length(); i++) {
				int c = column + step[0] * i;
				int r = row + step[1] * i;
				grid[c][r] = word.charAt(i);
				code.append(word.charAt(i)).append(c).append(r);
			}
			return code.toString();
		}
		return null;
	}

	String crossWord() {
		StringBuilder s = new StringBuilder();
		for (String[] clue : clues)
			s.append("<QUESTION>").append(clue[0]).append("<$>").append(clue[1]).append("</QUESTION>");
		return s.toString();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port, DATA);
		System.out.println("Game server stand-in listening on 127.0.0.1:" + port);
	}
}
