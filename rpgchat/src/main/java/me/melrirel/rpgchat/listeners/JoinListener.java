package me.melrirel.rpgchat.listeners;

import me.melrirel.rpgchat.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	public Main plugin;

	public JoinListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// A player with no channel yet starts in IC chat and receives OOC chat. A player who
		// comes back keeps the state they chose.
		if (!plugin.ChatChannel.containsKey(player.getName())) {
			plugin.RPCEnabled.put(player.getName(), null);
			plugin.ChatChannel.put(player.getName(), "RPC");
			plugin.OOCON.put(player.getName(), null);
		}
	}
}
