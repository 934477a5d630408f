// Stand-in for the server that hosts the plug-in, not a game server: it loads each plug-in jar in
// plugins/, registers a Vault chat provider and turns lines of standard input into players'
// joins, commands and chats. What a player is sent is printed as "NAME <- MESSAGE".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, String> prefixes = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
		// This server provides the Chat service itself, so it is always present. On Bukkit a Chat
		// provider exists only where Vault and a chat plug-in register one.
		servicesManager.register(Chat.class, new Chat() {
			@Override
			public String getPlayerPrefix(Player player) {
				return prefixes.getOrDefault(player.getName(), "");
			}
		});
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
		server.stop();
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Creates the main class that the plugin.yml of the loader names, and enables it. */
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, PluginCommand> declared = new HashMap<>();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			declared.put((String) name, new PluginCommand());
			commands.put(((String) name).toLowerCase(), declared.get(name));
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", (String) description.get("name")), declared);
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** One line of input: "join NAME X Y Z [PREFIX]", "NAME /COMMAND ARGS..." or "NAME TEXT...". */
	public void handle(String line) {
		String[] words = line.split(" ", 2);
		String text = words.length > 1 ? words[1] : "";
		try {
			if (words[0].equals("join")) {
				String[] join = text.split(" ", 5);
				Player player = new Player(join[0], new Location(Double.parseDouble(join[1]),
						Double.parseDouble(join[2]), Double.parseDouble(join[3])), out);
				players.put(player.getName(), player);
				prefixes.put(player.getName(), join.length > 4 ? join[4] : "");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (!players.containsKey(words[0])) {
				out.println("not online: " + words[0]);
			} else if (text.startsWith("/")) {
				String[] command = text.substring(1).split(" ");
				if (!commands.containsKey(command[0].toLowerCase())) {
					out.println("unknown command: " + command[0]);
				} else {
					commands.get(command[0].toLowerCase()).execute(players.get(words[0]), command[0],
							Arrays.copyOfRange(command, 1, command.length));
				}
			} else {
				// Handlers run at once on the calling thread, and only what they send is printed.
				// Bukkit fires this event off the main thread for typed chat and broadcasts the
				// format unless a handler cancels it.
				pluginManager.callEvent(new AsyncPlayerChatEvent(players.get(words[0]), text));
			}
		} catch (Exception e) {
			out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}
}
