/*
 * Takes over chat delivery. Each chat event is cancelled and the message is sent by hand to each
 * online player, based on the sender's mode in the plugin's shared maps, which Commands fills.
 * Senders in OOC mode reach everyone whose channel string equals theirs. Senders in RPC mode reach
 * players within a radius chosen by the message's first character. Senders in neither map reach no
 * one.
 */
package me.melrirel.rpgchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	public Main plugin;
	
	public ChatListener(Main plugin){
		this.plugin = plugin;
	}
	
	// Compares squared distances, so no square root is needed
	public static boolean IsNear(Location first, Location second, int radius){
        double x = first.getX() - second.getX();
        double y = first.getY() - second.getY();
        double z = first.getZ() - second.getZ();
 
        double dist = x * x + y * y + z * z;
        if (dist < (radius * radius)) {
            return true;
        }
        else {
            return false;
        }
    }
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event) {
		// Cancelling stops the server's own broadcast, so only the sendMessage calls below deliver
		// the text.
		event.setCancelled(true);
		Player player = event.getPlayer();
		// The gray name plus message is built once and reused as-is by the OOC and plain-speech
		// branches.
		event.setFormat(ChatColor.GRAY + player.getName() + ": " + ChatColor.RESET + event.getMessage()); 
	
		
		String chat = plugin.ChatChannel.get(player.getName());
		for (Player p : Bukkit.getServer().getOnlinePlayers()){

			// OOC is checked first, so it wins if the sender's name is in both maps.
			if (plugin.OOCEnabled.containsKey(player.getName())){
				if (plugin.ChatChannel.get(p.getName()).equals(chat)){
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.GREEN + "OOC" + ChatColor.GOLD + "] " + event.getFormat());
				}
			}else if (plugin.RPCEnabled.containsKey(player.getName())){
				String text = event.getMessage();
				// The first character picks the mode, and substring(1) strips that marker before
				// sending.
				String firstLetter = text.substring(0, 1);
				if (firstLetter.equals("!")){
					if (IsNear(p.getLocation(), player.getLocation(), 50)){
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_GRAY + "Shout" + ChatColor.GOLD + "] " + ChatColor.GRAY + player.getName() + ": " + ChatColor.RESET + text.substring(1));
					}
				}else if (firstLetter.equals(".")){
					if (IsNear(p.getLocation(), player.getLocation(), 3)){
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.DARK_GRAY + "Whisper" + ChatColor.GOLD + "] " + ChatColor.GRAY + player.getName() + ": " + ChatColor.RESET + text.substring(1));
					}
				}else if (firstLetter.equals("*")){
					if (IsNear(p.getLocation(), player.getLocation(), 10)){
						p.sendMessage(ChatColor.DARK_GRAY + player.getName() + " " + ChatColor.RESET + text.substring(1));
					}
				}else{
					// The loop includes the sender at distance 0, so speakers always see their own
					// text.
					if (IsNear(p.getLocation(), player.getLocation(), 10)){
						p.sendMessage(event.getFormat());
					}
				}
			}
		}
	}


}
