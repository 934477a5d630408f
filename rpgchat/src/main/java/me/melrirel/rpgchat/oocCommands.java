/*
 * Handles /ooc for players: with no arguments it makes the sender an OOC speaker and turns OOC
 * receiving on; with on or off it only changes receiving.
 */
package me.melrirel.rpgchat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class oocCommands implements CommandExecutor {
	public Main plugin;

	public oocCommands(Main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (!(sender instanceof Player)) {
			return false;
		}
		Player player = (Player) sender;
		if (label.equalsIgnoreCase("OOC")) {
			if (args.length == 0) {
				// Each change removes the name from one of OOCON and OOCOFF before adding it to
				// the other, so a name is never in both.
				plugin.OOCOFF.remove(player.getName());
				plugin.OOCON.put(player.getName(), null);
				plugin.RPCEnabled.remove(player.getName());
				plugin.OOCEnabled.put(player.getName(), null);
				plugin.ChatChannel.put(player.getName(), "OOC");
				player.sendMessage(ChatColor.GREEN + "You have Joined"
						+ ChatColor.BLUE + " \"Out of Character\" "
						+ ChatColor.GREEN + "Chat!");
				player.sendMessage(ChatColor.RED + "You have Left"
						+ ChatColor.BLUE + " \"In Character\" "
						+ ChatColor.RED + "Chat!");
				return true;
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("on")) {
					plugin.OOCOFF.remove(player.getName());
					plugin.OOCON.put(player.getName(), null);
					player.sendMessage(ChatColor.GREEN
							+ "You have enabled Out of Character Chat!");
				} else if (args[0].equalsIgnoreCase("off")) {
					plugin.OOCON.remove(player.getName());
					plugin.OOCOFF.put(player.getName(), null);
					player.sendMessage(ChatColor.RED
							+ "You have disabled Out of Character Chat!");
				}
				else{
					// An unknown single argument still returns true, so no usage text is shown;
					// other argument counts fall through to false.
					player.sendMessage("Did not Work!");
				}
				return true;
			}
		}
		return false;
	}

}
