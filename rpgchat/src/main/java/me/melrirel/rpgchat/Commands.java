/*
 * Handles a player's "OOC on" or "OOC off" command by moving their name between the two mode maps
 * and setting the channel string that ChatListener compares.
 */
package me.melrirel.rpgchat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	
	public Main plugin;
	
	public Commands(Main plugin){
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args){
		if (!(sender instanceof Player)){
			// Non-player senders get false, which lets Bukkit show the command's usage.
			return false;
		}
		Player player = (Player) sender;
		if (label.equalsIgnoreCase("OOC") && args.length == 1){
			if (args[0].equalsIgnoreCase("on")){
				plugin.RPCEnabled.remove(player.getName());
				// Removing from the other map first keeps a player in one mode; null values mean
				// the maps act as sets.
				plugin.OOCEnabled.put(player.getName(), null);
				plugin.ChatChannel.put(player.getName(), "OOC");
				player.sendMessage(ChatColor.GREEN + "Out of Character Chat is Enabled!");
			}else if (args[0].equalsIgnoreCase("off")){
				plugin.OOCEnabled.remove(player.getName());
				plugin.RPCEnabled.put(player.getName(), null);
				plugin.ChatChannel.put(player.getName(), "RPC");
				player.sendMessage(ChatColor.RED + "Out of Character Chat is Disabled!");
			}else{
				player.sendMessage("Did not Work!");
			}
			// Unknown arguments still return true, so only wrong argument counts fall through to
			// usage.
			return true;
		}
		return false;	
	}

	

}
