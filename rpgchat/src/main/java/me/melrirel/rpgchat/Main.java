/*
 * Sets up the plugin: finds a Vault chat provider, writes default layouts and ranges on first run,
 * then registers the chat and join listeners and the ooc and ic executors, each given this
 * instance. The commands write the public maps and the chat listener reads them and cfg on every
 * message, so cfg must be set here first.
 */
package me.melrirel.rpgchat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.melrirel.rpgchat.listeners.ChatListener;
import me.melrirel.rpgchat.listeners.JoinListener;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds per-player chat state keyed by player name. The player maps are used as sets: values are
 * stored as null, and only the presence of a key matters. They are synchronized, as chat events
 * read them off the main thread.
 */
public class Main extends JavaPlugin {
	public Map<String, String> ChatChannel = Collections.synchronizedMap(new HashMap<String, String>());
	public Map<String, ArrayList<Player>> OOCEnabled = Collections.synchronizedMap(new HashMap<String, ArrayList<Player>>());
	/**
	 * OOCOFF and OOCON record who turned OOC receiving off or on.
	 */
	public Map<String, ArrayList<Player>> OOCOFF = Collections.synchronizedMap(new HashMap<String, ArrayList<Player>>());
	public Map<String, ArrayList<Player>> OOCON = Collections.synchronizedMap(new HashMap<String, ArrayList<Player>>());
	public Map<String, ArrayList<Player>> RPCEnabled = Collections.synchronizedMap(new HashMap<String, ArrayList<Player>>());
	public net.milkbowl.vault.chat.Chat chat = null;
	public FileConfiguration cfg;


	public void onEnable() {
		setupChat();
		try {
			// Defaults are added and saved only when no file exists at this path relative to the
			// working directory; an existing file is loaded as is.
			File file = new File("plugins/RPGChat/config.yml");
			cfg = getConfig();
			if (!file.exists()) {
				cfg.addDefault("Chat.OOC.Message Layout",
						"[OOC] %prefix &6[%player]&f ");
				cfg.addDefault("Chat.Whisper.Message Layout",
						"[Whisper] %prefix &6[%player]&f ");
				cfg.addDefault("Chat.Shout.Message Layout",
						"[Shout] %prefix &6[%player]&f ");
				cfg.addDefault("Chat.IC.Message Layout",
						"[IC] %prefix &6[%player]&f ");
				cfg.addDefault("Chat.Emote.Message Layout",
						"%prefix &6[%player]&f ");
				cfg.addDefault("Chat.Whisper.Range", 3);
				cfg.addDefault("Chat.Shout.Range", 20);
				cfg.addDefault("Chat.IC.Range", 10);
				cfg.addDefault("Chat.Emote.Range", 10);
				// copyDefaults puts the defaults into cfg, so saveConfig writes them to the new
				// file.
				cfg.options().copyDefaults(true);
				saveConfig();
			}
		} catch (Exception e) {
		}
		// Any exception in config setup is dropped, and startup continues.
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new ChatListener(this), this); // Chat Event
		pm.registerEvents(new JoinListener(this), this); // Join Event

		getCommand("ooc").setExecutor(new oocCommands(this));
		getCommand("ic").setExecutor(new icCommands(this));
	}

	public void onDisable() {

	}

	private boolean setupChat() {
		RegisteredServiceProvider<net.milkbowl.vault.chat.Chat> rsp = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.chat.Chat.class);
		// chat stays null without a Vault chat provider; the listener then uses an empty prefix.
		chat = rsp == null ? null : rsp.getProvider();

		return chat != null;
	}

}
