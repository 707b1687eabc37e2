package de.tellavik.odinoxin.customplate;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * All console output is prefixed "[CustomPlate] " by hand on top of the named logger.
 */
public class Language {

	private static Logger log = Logger.getLogger("CustomPlate");

	// Console messages
	public static void consoleInfo(String msg) {
		log.info("[CustomPlate] " + msg);
	}

	public static void consoleWarn(String msg) {
		log.warning("[CustomPlate] " + msg);
	}

	public static void consoleBug(String msg) {
		log.severe("[CustomPlate] " + msg);
	}

	// Player messages

	public static void playerInfo(Player p, String msg) {
		// RESET keeps the message text from inheriting the colour of the prefix.
		p.sendMessage(ChatColor.DARK_GREEN + "[CustomPlate] " + ChatColor.RESET + msg);
	}

	public static void playerWarn(Player p, String msg) {
		p.sendMessage(ChatColor.YELLOW + "[CustomPlate] " + ChatColor.RESET + msg);
	}

	public static void playerBug(Player p, String msg) {
		p.sendMessage(ChatColor.DARK_RED + "[CustomPlate] " + ChatColor.RESET + msg);
	}
	
	static void permMsg(Player p, String perm) {
		p.sendMessage(ChatColor.DARK_RED + "[CustomPlate]" + ChatColor.RESET + " You do not have the needed permission.");
		// Callers pass only the suffix; the node shown to the player is always "customplate." plus
		// perm.
		p.sendMessage(ChatColor.DARK_RED + "[CustomPlate]" + ChatColor.GRAY + " (Permission: customplate." + perm + ")");
	}
}
