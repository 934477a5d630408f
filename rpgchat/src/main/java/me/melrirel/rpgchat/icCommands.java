/*
 * Handles /ic for players: removes the sender's name from the OOC speaking set, adds it to
 * RPCEnabled and sets its channel to RPC, so the chat listener sends their messages as ranged
 * in-character chat.
 */
package me.melrirel.rpgchat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class icCommands implements CommandExecutor {
	public Main plugin;

	public icCommands(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		if (label.equalsIgnoreCase("ic")) {
			// OOCON and OOCOFF are untouched, so the player still receives OOC chat per their last
			// on/off choice.
			plugin.OOCEnabled.remove(player.getName());
			plugin.RPCEnabled.put(player.getName(), null);
			plugin.ChatChannel.put(player.getName(), "RPC");
			player.sendMessage(ChatColor.GREEN + "You have Joined"
					+ ChatColor.BLUE + " \"In Character\" "
					+ ChatColor.GREEN + "Chat!");
			player.sendMessage(ChatColor.RED + "You have Left"
					+ ChatColor.BLUE + " \"Out of Character\" "
					+ ChatColor.RED + "Chat!");
			return true;
		}
		return false;
	}

}
