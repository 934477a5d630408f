/*
 * Drives the plug-in end to end: each test builds a Server on the test class loader, which enables
 * the main class named in plugin.yml, feeds it input lines and compares the printed "NAME <-
 * MESSAGE" lines. Expected lines hold § codes because & codes in layouts, prefixes and messages
 * are translated before sending.
 */
package me.melrirel.rpgchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Each job run as a player would, through the stand-in server and Main, as the server loads it. */
class RPGChatTest {
	/**
	 * Relative to the working directory; it is the plug-in's file only while plugin.yml names the
	 * plug-in RPGChat.
	 */
	static final File CONFIG = new File("plugins/RPGChat/config.yml");
	static final String JOINED_OOC = "§aYou have Joined§9 \"Out of Character\" §aChat!";
	static final String LEFT_IC = "§cYou have Left§9 \"In Character\" §cChat!";

	@BeforeEach
	void firstStart() {
		// Without this, a test would read the config that an earlier test wrote or edited instead
		// of the defaults.
		CONFIG.delete();
	}

	/** Starts the server with the plug-in of the class path, gives it the lines and returns what it printed. */
	static List<String> run(String... lines) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Server server = new Server(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		server.load(RPGChatTest.class.getClassLoader());
		for (String line : lines) {
			server.handle(line);
		}
		server.stop();
		return bytes.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void startFindsChatProviderAndRegistersListenersAndCommands() throws Exception {
		// Trace: the prefix &c[Knight] and the name A fill "[IC] %prefix &6[%player]&f ", then hi
		// is appended and each & code becomes §. The /IC and /Ooc forms show that command names
		// match whatever their case.
		assertEquals(List.of("A <- [IC] §c[Knight] §6[A]§f hi",
				"A <- §aYou have Joined§9 \"In Character\" §aChat!",
				"A <- §cYou have Left§9 \"Out of Character\" §cChat!",
				"A <- §aYou have enabled Out of Character Chat!"),
				run("join A 0 0 0 &c[Knight]", "A hi", "A /IC", "A /Ooc on"));
	}

	@Test
	void firstStartWritesDefaultConfig() throws Exception {
		run();
		assertEquals(Map.of("Chat", Map.of(
				"OOC", Map.of("Message Layout", "[OOC] %prefix &6[%player]&f "),
				"Whisper", Map.of("Message Layout", "[Whisper] %prefix &6[%player]&f ", "Range", 3),
				"Shout", Map.of("Message Layout", "[Shout] %prefix &6[%player]&f ", "Range", 20),
				"IC", Map.of("Message Layout", "[IC] %prefix &6[%player]&f ", "Range", 10),
				"Emote", Map.of("Message Layout", "%prefix &6[%player]&f ", "Range", 10))),
				new Yaml().load(Files.readString(CONFIG.toPath())));
	}

	@Test
	void laterStartUsesEditedConfig() throws Exception {
		run();
		// IC and Emote both read "Range: 10", so both become 40. B at 30 blocks is inside, as 900
		// is below 1600. The empty prefix leaves two spaces.
		Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replace("Range: 10", "Range: 40").replace("[IC]", "<IC>"));
		assertEquals(List.of("A <- <IC>  §6[A]§f hi", "B <- <IC>  §6[A]§f hi"),
				run("join A 0 0 0", "join B 30 0 0", "A hi"));
	}

	@Test
	void joiningPlayerSpeaksIcAndReceivesOocAndKeepsStateOnReturn() throws Exception {
		// B at 100 blocks is outside the IC range of 10, so only A gets hi. The second join of B
		// keeps B in OOC chat, so yo goes out as OOC.
		assertEquals(List.of("A <- [IC]  §6[A]§f hi", "B <- " + JOINED_OOC, "B <- " + LEFT_IC,
				"A <- [OOC]  §6[B]§f yo", "B <- [OOC]  §6[B]§f yo"),
				run("join A 0 0 0", "join B 100 0 0", "A hi", "B /ooc", "join B 100 0 0", "B yo"));
	}

	@Test
	void oocJoinsOocChatAndReceivesItAgain() throws Exception {
		assertEquals(List.of("A <- §cYou have disabled Out of Character Chat!", "A <- " + JOINED_OOC,
				"A <- " + LEFT_IC, "A <- [OOC]  §6[A]§f hi"),
				run("join A 0 0 0", "A /ooc off", "A /ooc", "A hi"));
	}

	@Test
	void oocOnAndOffSetReceivingAndAWrongWordChangesNothing() throws Exception {
		// The first two lines, from B's /ooc, are dropped. A's lines come before B's because
		// players are kept in join order.
		assertEquals(List.of("A <- §cYou have disabled Out of Character Chat!", "B <- [OOC]  §6[B]§f x",
				"A <- Did not Work!", "B <- [OOC]  §6[B]§f y",
				"A <- §aYou have enabled Out of Character Chat!", "A <- [OOC]  §6[B]§f z", "B <- [OOC]  §6[B]§f z"),
				run("join A 0 0 0", "join B 0 0 0", "B /ooc", "A /ooc off", "B x", "A /ooc maybe", "B y",
						"A /ooc on", "B z").subList(2, 9));
	}

	@Test
	void icGoesBackToIcChatAndLeavesOocReceivingAlone() throws Exception {
		// Five lines are dropped: two from A's /ooc, one from /ooc off and two from B's /ooc.
		assertEquals(List.of("A <- §aYou have Joined§9 \"In Character\" §aChat!",
				"A <- §cYou have Left§9 \"Out of Character\" §cChat!", "B <- [OOC]  §6[B]§f x",
				"A <- [IC]  §6[A]§f y", "B <- [IC]  §6[A]§f y"),
				run("join A 0 0 0", "join B 0 0 0", "A /ooc", "A /ooc off", "B /ooc", "A /ic", "B x", "A y")
						.subList(5, 10));
	}

	@Test
	void oocChatReachesPlayersInOoconAtAnyRangeAndNoneInOocoff() throws Exception {
		assertEquals(List.of("B <- [OOC]  §6[A]§f §ahi"),
				run("join A 0 0 0", "join B 1000 0 0", "A /ooc", "A /ooc off", "A &ahi").subList(3, 4));
	}

	@Test
	void icChatReachesPlayersStrictlyInsideEachModesRange() throws Exception {
		// B, C and D stand 3, 10 and 20 blocks from A. The test is strict, so C misses IC (100 is
		// not below 100), D misses a shout of 20 and B misses a whisper of 3.
		assertEquals(List.of("A <- [IC] §c[Knight] §6[A]§f §ahi", "B <- [IC] §c[Knight] §6[A]§f §ahi",
				"A <- [Shout] §c[Knight] §6[A]§f Help", "B <- [Shout] §c[Knight] §6[A]§f Help",
				"C <- [Shout] §c[Knight] §6[A]§f Help", "A <- [Whisper] §c[Knight] §6[A]§f psst",
				"A <- §c[Knight] §6[A]§f waves", "B <- §c[Knight] §6[A]§f waves"),
				run("join A 0 0 0 &c[Knight]", "join B 0 3 0", "join C 0 0 10", "join D 20 0 0",
						"A &ahi", "A !Help", "A .psst", "A *waves"));
	}
}
