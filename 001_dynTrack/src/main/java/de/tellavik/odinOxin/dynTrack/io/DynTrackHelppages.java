/*
 * Sends fixed help text to a command sender, one static method per page, with no state kept
 * between calls. Every line, including blank spacers, goes through DynTrackTextOutputs.player, so
 * each one arrives with the green "[DynTrack] " prefix followed by white text. Gold marks a
 * command's usage line and the "->" lines under it explain that command.
 */
package de.tellavik.odinOxin.dynTrack.io;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Contains all the auto-help-pages, if the player types the command {@code
 * "/dynTr help"} or else
 * 
 */

public class DynTrackHelppages {
	/**
	 * Page 1 covers the tracking commands: start, autostart, stop, and pause or continue.
	 */
	public static void help1(CommandSender sender) {
		DynTrackTextOutputs.player(sender, "----- This is the Help-Page 1 for DynTrack -----");
		// This grey legend line sets the convention for all usage lines below it: angle brackets
		// mark required arguments and square brackets mark optional ones.
		DynTrackTextOutputs.player(sender, ChatColor.GRAY + "<Requid> [Optional]");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr [PageNumber]");
		DynTrackTextOutputs.player(sender, "-> Shows the Help-Page [PageNumber]");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr start <PathName> [PathType] [From] [To]");
		DynTrackTextOutputs.player(sender, "-> Starts tracking a Path called <PathName>");
		DynTrackTextOutputs.player(sender, "   Click to set a trackpoint!");
		// The autostart usage is split over two gold lines, so "[To]" shows alone on the next
		// line; keep the pair together when editing.
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr autostart <PathName> [PathType] [From]");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "[To]");
		DynTrackTextOutputs.player(sender, "-> Starts tracking a Path called <PathName>");
		DynTrackTextOutputs.player(sender, "   DynTrack collects your path automatically!");
		DynTrackTextOutputs.player(sender, "   [And will set the Color etc. with PathType]");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr stop [connect]");
		// The explanation wraps onto the next line, which has no arrow, so it reads as a
		// continuation of this one.
		DynTrackTextOutputs.player(sender, "-> Stops tracking the Path [and will connect the");
		DynTrackTextOutputs.player(sender, "first with the last Trackpoint]");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr pause | cont");
		DynTrackTextOutputs.player(sender, "-> Pauses | Continues tracking the Path");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, "-This is the end of the Help-Page 1 for DynTrack-");
	}

	/**
	 * Page 2 covers setting style values for a path type, reassigning a path's type, and deleting
	 * a path or a whole type group.
	 */
	public static void help2(CommandSender sender) {
		DynTrackTextOutputs.player(sender, "----- This is the Help-Page 2 for DynTrack -----");
		DynTrackTextOutputs.player(sender, ChatColor.GRAY + "<Requid> [Optional]");
		DynTrackTextOutputs.player(sender, "");
		// As on page 1, the usage continues on the next gold line, where "<size>" stands alone.
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr set <color | weigth | opacity> <pathtype>");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "<size>");
		DynTrackTextOutputs.player(sender, "-> Sets a color | weigth | opacity for the");
		DynTrackTextOutputs.player(sender, "<PathType>-Group");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr set pathtype <PathName>");
		DynTrackTextOutputs.player(sender, "-> Sets the <pathname> to the <PathType>");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dynTr del <PathName | PathType>");
		DynTrackTextOutputs.player(sender, "-> Will delete the Path <PathName> or the hole");
		DynTrackTextOutputs.player(sender, "   <PathType>-Group, incl. all Paths!");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, "-This is the end of the Help-Page 2 for DynTrack-");
	}

	public static void help3(CommandSender sender) {
		DynTrackTextOutputs.player(sender, "----- This is the Help-Page 3 for DynTrack -----");
		DynTrackTextOutputs.player(sender, ChatColor.GRAY + "<Requid> [Optional]");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dyntr list");
		DynTrackTextOutputs.player(sender, "-> Shows a list of alls Paths. (Also in console)");
		DynTrackTextOutputs.player(sender, "");
		// The colour switches to white within this line, so the command stays gold and its
		// description white on a single message.
		DynTrackTextOutputs.player(sender, ChatColor.GOLD + "/dyntr [info] " + ChatColor.WHITE + "-> Infos about DynTrack");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, "-This is the end of the Help-Page 3 for DynTrack-");
	}

	/**
	 * Its frame is the layout every numbered page follows: header, legend, blank line, body, blank
	 * line and footer, with x being the page number.
	 */
	public static void blancohelp(CommandSender sender) {
		// Template for a help page
		DynTrackTextOutputs.player(sender, "----- This is the Help-Page x for DynTrack -----");
		DynTrackTextOutputs.player(sender, ChatColor.GRAY + "<Requid> [Optional]");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, "");
		DynTrackTextOutputs.player(sender, "-This is the end of the Help-Page x for DynTrack-");
	}
}
