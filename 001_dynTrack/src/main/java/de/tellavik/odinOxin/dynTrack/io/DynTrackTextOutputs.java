package de.tellavik.odinOxin.dynTrack.io;

import de.tellavik.odinOxin.dynTrack.DynTrack;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Contains all the textoutputs for infos, warnings ...
 * 
 */

public class DynTrackTextOutputs {

	/** Logging instance to print text into the console */
	static Logger log = Logger.getLogger("DynTrackPlugin");

	/**
	 * Console Messages - Information {@code log.info()}
	 * 
	 * @param msg
	 *            - Message to send to the console
	 */
	public static void console(String msg) {
		// All console output goes through one logger named "DynTrackPlugin" with this prefix.
		log.info(("[DynTrack] " + msg));
	}

	/**
	 * Console Messages - Warning {@code log.info()}
	 * 
	 * @param msg
	 *            - Message to send to the console
	 */
	public static void consoleWarning(String msg) {
		// Logged at info level like console(); only the prefix marks it as a warning.
		log.info(("[DynTrack-Warning] " + msg));
	}

	/**
	 * Normal message to the player
	 * 
	 * @param sender
	 *            - The player from which the command came
	 * @param msg
	 *            - Message to send to the player
	 */
	public static void player(CommandSender sender, String msg) {
		// Color resets to white after the prefix, so a message starts white; color codes inside
		// msg still apply from where they appear.
		sender.sendMessage((ChatColor.DARK_GREEN + "[DynTrack] " + ChatColor.WHITE + msg));
	}

	/**
	 * Information to player {@code player()}
	 * 
	 * @param sender
	 *            - The player from which the command came
	 * @param msg
	 *            - Message to send to the player
	 */
	public static void playerInfo(CommandSender sender, String msg) {
		// Gives "[DynTrack-Info] msg", with "-Info" in gray between dark green brackets.
		sender.sendMessage((ChatColor.DARK_GREEN + "[DynTrack" + ChatColor.GRAY + "-Info" + ChatColor.DARK_GREEN
				+ "] " + ChatColor.WHITE + msg));
	}

	/**
	 * Warning to player {@code player()}
	 * 
	 * @param sender
	 *            - The player from which the command came
	 * @param msg
	 *            - Message to send to the player
	 */
	public static void playerWarning(CommandSender sender, String msg) {
		// Same layout as playerInfo, with "-Warning" in red.
		sender.sendMessage((ChatColor.DARK_GREEN + "[DynTrack" + ChatColor.RED + "-Warning" + ChatColor.DARK_GREEN
				+ "] " + ChatColor.WHITE + msg));
	}

	// Structures

	/**
	 * Information when not enough args are commit to player
	 * {@code playerInfo()}
	 * 
	 * @param sender
	 *            - The player from which the command came
	 */
	public static void missArg(CommandSender sender) {
		// missArg, manyArg and wrongArg keep argument errors in one wording, all as info lines.
		playerInfo(sender, "You have to type another Argument!");
	}

	/**
	 * Information when too many args are commit to player
	 * {@code playerInfo()}
	 * 
	 * @param sender
	 *            The player from which the command came
	 */
	public static void manyArg(CommandSender sender) {
		playerInfo(sender, "You used to many Arguments!");
	}

	/**
	 * Information when the args are wrong
	 * 
	 * @param sender
	 *            The player from which the command came
	 * @param useInstead
	 *            what can use instead
	 */
	public static void wrongArg(CommandSender sender, String useInstead) {
		playerInfo(sender, "This Argument is not allowed here! Instead use: " + useInstead);
	}

	// Help

	/**
	 * Prints the start-infos for plugin on {@code dynTr | dynTr Info}
	 * 
	 * @param sender
	 *            The player from which the command came
	 */
	public static void showInfos(CommandSender sender, int numOfPaths, int numOfTypes) {
		// The counts are printed as given; the caller supplies them.
		playerInfo(sender, "-- Infos about DynTrack --");
		playerInfo(sender, "");
		playerInfo(sender, ChatColor.GRAY + "DynTrack by TrailWarden (maps.example)");
		playerInfo(sender,
				("DynTrack is running in Version: " + ChatColor.LIGHT_PURPLE + DynTrack.getVersionString()));
		playerInfo(sender, "Paths: " + ChatColor.LIGHT_PURPLE + numOfPaths + ChatColor.WHITE + " - Pathtypes used: "
				+ ChatColor.LIGHT_PURPLE + numOfTypes);
		playerInfo(sender, "");
		playerInfo(sender, "/dyntr <Helppage-Nr.> - Shows the help!");
		playerInfo(sender, "");
		playerInfo(sender, (ChatColor.GOLD + "Please report all Bug and issues to TrailWarden!"));
		playerInfo(sender, (ChatColor.GOLD + "Thank you very much!"));
		playerInfo(sender, "");
		playerInfo(sender, "-- Infos about DynTrack - END --");
	}

	/**
	 * Prints the info about which command is used
	 * 
	 * @param sender
	 *            The player from which the command came
	 * @param arg
	 *            What should be printed as an info
	 */
	public static void showInfos(CommandSender sender, String arg) {
		playerInfo(sender, "This feature is not implemented yet!  - Sorry");
	}

	/**
	 * Show this if a path is already listing {@code dynTr start} without an
	 * other path being finished
	 * 
	 * @param sender
	 *            The player from which the command came
	 */
	public static void isListening(CommandSender sender) {
		playerWarning(sender, "You are already tracking a Path at the moment!");
		// Each call is a separate chat line, both in warning style.
		playerWarning(sender, ("Use " + ChatColor.BLUE + " /dynTr stop" + ChatColor.WHITE + " or" + ChatColor.BLUE
				+ " pause" + ChatColor.WHITE + " to stop or pause tracking!"));
	}

	/**
	 * Show this if no path is started so far {@code dyn Tr continue}
	 * 
	 * @param sender
	 *            The player from which the command came
	 */
	public static void notStartedListening(CommandSender sender) {
		playerWarning(sender, "You are not tracking a Path at the moment!");
		// For when no path has been started; isNotListening instead points to continuing a paused
		// one.
		playerWarning(sender, ("Use" + ChatColor.BLUE + " /dynTr start" + ChatColor.WHITE + " to start tracking!"));
	}

	/**
	 * Show this if no path is recording at the moment {@code dyn Tr continue}
	 * 
	 * @param sender
	 *            The player from which the command came
	 */
	public static void isNotListening(CommandSender sender) {
		playerWarning(sender, "You are not tracking a Path at the moment!");
		playerWarning(sender, ("Use" + ChatColor.BLUE + " /dynTr cont" + ChatColor.WHITE + " to continue tracking!"));
	}

}
