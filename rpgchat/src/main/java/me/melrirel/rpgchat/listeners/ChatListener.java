/*
 * Replaces normal chat delivery: each message is cancelled and resent to chosen online players
 * based on which set holds the sender's name. OOC senders reach players with OOC receiving on; IC
 * senders reach players within a configured range, the range and layout picked by the message's
 * first character. Senders in neither set reach nobody.
 */
package me.melrirel.rpgchat.listeners;

import me.melrirel.rpgchat.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	public Main plugin;

	public ChatListener(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Compares squared distance with squared radius, avoiding a square root; the test is strict,
	 * so at radius 3 a player exactly 3 blocks away is out.
	 */
	public static boolean IsNear(Location first, Location second, int radius) {

		double x = first.getX() - second.getX();
		double y = first.getY() - second.getY();
		double z = first.getZ() - second.getZ();

		double dist = x * x + y * y + z * z;

		if (dist < radius * radius) {
			return true;
		}

		return false;
	}

	public String color(String message) {
		return ChatColor.translateAlternateColorCodes('&', message);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {

		// Cancelling at HIGHEST stops the server's own broadcast, leaving only the sendMessage
		// calls below.
		event.setCancelled(true);
		Player player = event.getPlayer();
		String prefix = plugin.chat == null ? "" : plugin.chat.getPlayerPrefix(player);
		String playerName = player.getName();

		// *** Config Variables *** //
		FileConfiguration cfg = plugin.cfg;
		// %prefix is replaced before %player, e.g. the default IC layout with an empty prefix and
		// player X gives "[IC]  &6[X]&f ".
		String mooc = cfg.getString("Chat.OOC.Message Layout")
				.replace("%prefix", prefix).replace("%player", playerName);
		String ms = cfg.getString("Chat.Shout.Message Layout")
				.replace("%prefix", prefix).replace("%player", playerName);
		String mw = cfg.getString("Chat.Whisper.Message Layout")
				.replace("%prefix", prefix).replace("%player", playerName);
		String mic = cfg.getString("Chat.IC.Message Layout")
				.replace("%prefix", prefix).replace("%player", playerName);
		String memote = cfg.getString("Chat.Emote.Message Layout")
				.replace("%prefix", prefix).replace("%player", playerName);

		for (Player p : Bukkit.getServer().getOnlinePlayers()) {

			// Out of Character Chat
			if (plugin.OOCEnabled.containsKey(player.getName())) {
				if (plugin.OOCOFF.containsKey(p.getName())) {
					continue;
				}
				// A recipient in neither OOCON nor OOCOFF gets nothing, so receiving stays off
				// until /ooc is used.
				if (plugin.OOCON.containsKey(p.getName())) {
					// Colour codes are translated after appending, so & codes typed by the sender
					// apply too.
					p.sendMessage(color(mooc + event.getMessage()));
					
				}
			}
 // In Character Chat
			else if (plugin.RPCEnabled.containsKey(player.getName())) {
				String text = event.getMessage();
				String firstLetter = text.substring(0, 1);
				if (firstLetter.equals("!")) {
					if (IsNear(p.getLocation(), player.getLocation(),
							cfg.getInt("Chat.Shout.Range"))) {
						p.sendMessage(color(ms + text.substring(1)));
					
					}
				}
				
				else if (firstLetter.equals(".")) {
					if (IsNear(p.getLocation(), player.getLocation(),
							cfg.getInt("Chat.Whisper.Range"))) {
						p.sendMessage(color(mw + text.substring(1)));

					}
				}
				
				else if (firstLetter.equals("*")) {
					if (IsNear(p.getLocation(), player.getLocation(),
							cfg.getInt("Chat.Emote.Range"))) {
						p.sendMessage(color(memote + text.substring(1)));
					
					}
				}
				else {
					if (IsNear(p.getLocation(), player.getLocation(),
							cfg.getInt("Chat.IC.Range"))) {
						p.sendMessage(color(mic + event.getMessage()));
					
					}
				}
			}
		}
	}
}
