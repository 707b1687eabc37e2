/*
 * Formats and sends messages: console lines go through one shared logger at info, warning or
 * severe level, and player chat lines get a bracketed prefix coloured green, yellow or red by
 * severity.
 */
package de.tellavik.odinoxin.customplate;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * All console output is prefixed "[<plugin name>] " by hand on top of the named logger.
 */
public class MsgSender {

	/**
	 * Static, so every call logs under "CustomPlate" whichever plugin is passed; the plugin only
	 * supplies the bracketed name.
	 */
	private static Logger log = Logger.getLogger("CustomPlate");

	// Console messages
	public static void cInfo(Plugin plugin, String msg) {
		log.info("[" + plugin.getName() + "] " + msg);
	}

	public static void cWarn(Plugin plugin, String msg) {
		log.warning("[" + plugin.getName() + "] " + msg);
	}

	public static void cBug(Plugin plugin, String msg) {
		log.severe("[" + plugin.getName() + "] " + msg);
	}

	// Player messages

	public static void pInfo(String prefix, Player p, String msg) {
		// The colour covers only the bracketed prefix, and RESET returns msg to the default
		// colour, so "[CP] done" shows only "[CP]" in green.
		p.sendMessage(ChatColor.DARK_GREEN + "[" + prefix + "] " + ChatColor.RESET + msg);
	}

	public static void pWarn(String prefix, Player p, String msg) {
		p.sendMessage(ChatColor.YELLOW + "[" + prefix + "] " + ChatColor.RESET + msg);
	}

	public static void pBug(String prefix, Player p, String msg) {
		p.sendMessage(ChatColor.DARK_RED + "[" + prefix + "] " + ChatColor.RESET + msg);
	}
	
	static void permMsg(String prefix, Player p, String perm) {
		p.sendMessage(ChatColor.DARK_RED + "[" + prefix + "]" + ChatColor.RESET + " You do not have the needed permission.");
		// The node is always under "customplate.", so perm "use" prints "(Permission:
		// customplate.use)".
		p.sendMessage(ChatColor.DARK_RED + "[" + prefix + "]" + ChatColor.GRAY + " (Permission: customplate." + perm + ")");
	}
}
