// Stand-in for the Bukkit API: the colours the plug-in uses, as the server's colour codes.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLUE('9'), DARK_GRAY('8'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** The given char before a colour or format code becomes the colour code sign. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
	}
}
