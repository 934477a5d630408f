// Stand-in for Vault's chat service: the chat prefix of a player.
package net.milkbowl.vault.chat;

import org.bukkit.entity.Player;

public abstract class Chat {
	/** The player's prefix, "" where none. */
	public abstract String getPlayerPrefix(Player player);
}
