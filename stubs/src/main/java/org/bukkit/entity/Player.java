// Stand-in for the Bukkit API: an online player; what they are sent is printed as "NAME <- MESSAGE".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Location location;
	private final PrintStream out;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void sendMessage(String message) {
		out.println(name + " <- " + message);
	}
}
