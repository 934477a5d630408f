// Stand-in for the Bukkit API: the priority of an event handler.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
