/*
 * Handles the dynTr/dynTrack command. onCommand sorts the first argument into tracking subcommands
 * (start, autoStart, stop, pause, cont, back), which it hands to trackCmds, and into info, set,
 * del, update, list and the help pages, most of them gated by their own permission before they
 * reach the file manager or redraw paths on the map. Path files are found by listing the plugin
 * data folder and skipping config.yml and styles.yml, and each remaining file name without ".yml"
 * is a path name. Recording state lives in static members of DynTrackPathListener. The name, type
 * and endpoints of the path being recorded are kept in this object's fields between start and
 * stop, so stop must run on the same executor instance that handled start.
 */
package de.tellavik.odinOxin.dynTrack.io;

import de.tellavik.odinOxin.dynTrack.DynTrack;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Works through the DynTrack instance passed to the constructor for the data folder, file manager,
 * scheduler and map updates, not through the state it inherits.
 */
public class DynTrackCmds extends DynTrack implements CommandExecutor {

	private DynTrack dynTrack;
	/**
	 * Filled by start or autoStart in trackCmds and read by stop when the path file is written.
	 * fromLoc and toLoc become "" when not given, so createPathConfig never receives null for
	 * them.
	 */
	private String pathName, pathType, fromLoc, toLoc; 

	public DynTrackCmds(DynTrack dynTrack) {
		this.dynTrack = dynTrack;
	}

	/**
	 * Returns true only when the command name is dynTr or dynTrack, ignoring case. Any other name
	 * returns false and does nothing. Subcommands need a Player sender with at least one argument.
	 * A console sender only gets the summary, for no arguments or for info.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Set for either command name whatever the arguments, so Bukkit never prints its own usage
		// text for this command.
		boolean knownCmd = false;
		// Stays null for console and other non-player senders, which sends them to the console
		// branches further down.
		Player player = null;

		if (sender instanceof Player) {
			player = (Player) sender;
		}

		if (cmd.getName().equalsIgnoreCase("dynTr") || cmd.getName().equalsIgnoreCase("dynTrack")) {

			sender.hasPermission("dyntrack.track");
				knownCmd = true;

				if (player != null && args.length != 0) {

					// All tracking subcommands share one permission. The argument count decides
					// how many values are forwarded, and the rest are filled with null, so "/dynTr
					// start Road rail A B" arrives as trackCmds(sender, "start", "Road", "rail",
					// "A", "B"). Six or more arguments only print usage.
					if (args[0].equalsIgnoreCase("start") || args[0].equalsIgnoreCase("autoStart") || args[0].equalsIgnoreCase("stop") || args[0].equalsIgnoreCase("pause") || args[0].equalsIgnoreCase("cont") || args[0].equalsIgnoreCase("back")) {
						if (sender.hasPermission("dyntrack.track")) {
							switch (args.length) {
							case 1:
								trackCmds(sender, args[0], null, null, null, null);
								break;

							case 2:
								trackCmds(sender, args[0], args[1], null, null, null);
								break;
								
							case 3:
								trackCmds(sender, args[0], args[1], args[2], null, null);
								break;

							case 4:
								trackCmds(sender, args[0], args[1], args[2], args[3], null);
								break;
								
							case 5:
								trackCmds(sender, args[0], args[1], args[2], args[3], args[4]);
								break;

							default:
								DynTrackTextOutputs.manyArg(sender);
								DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr start"+ChatColor.WHITE+" or"+ChatColor.BLUE+" autoStart"+ChatColor.WHITE+" or"+ChatColor.BLUE+" stop"+ChatColor.WHITE+" or"+ChatColor.BLUE+" pause"+ChatColor.WHITE+" or"+ChatColor.BLUE+" cont"+ChatColor.WHITE+" to start,  stop, pause or continue tracking!");
								break;
							}
						} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

					} else if (args[0].equalsIgnoreCase("info")) {

						// Counts path files and distinct type values. For example, a.yml and b.yml
						// of type rail, c.yml of type road, plus config.yml and styles.yml, give
						// numOfPaths 3 and numOfTypes 2.
						int numOfPaths = 0;
						int numOfTypes = 0;
						List<String> pathTypes = new ArrayList<String>();

						for (int i = 0; i < dynTrack.getDataFolder().listFiles().length; i++) {
							if (!dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml") && !dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {
								numOfPaths++;
								String pathName = dynTrack.getDataFolder().listFiles()[i].getName();
								pathName = pathName.replace(".yml", "");
								if (!pathTypes.contains(dynTrack.fileManager.loadPathConfig(pathName).getString("type"))) {
									numOfTypes++;
									pathTypes.add(dynTrack.fileManager.loadPathConfig(pathName).getString("type"));
								}
							}
						}

						// With no further argument the totals are shown. With one name, the String
						// overload shows details for that path. Three or more arguments print the
						// too-many message.
						switch (args.length) {
						case 1:
							DynTrackTextOutputs.showInfos(sender, numOfPaths, numOfTypes);
							break;

						case 2:
							DynTrackTextOutputs.showInfos(sender, args[1]);
							break;

						default:
							DynTrackTextOutputs.manyArg(sender);
							break;
						}

					} else if (args[0].equalsIgnoreCase("set")) {
						// set needs exactly four arguments: set <field> <name> <value>. One to
						// three arguments print the missing-argument message and help page 2, and
						// five or more print the too-many message.
						switch (args.length) {
						case 1:
							DynTrackTextOutputs.missArg(sender);
							DynTrackHelppages.help2(sender);
							break;

						case 2:
							DynTrackTextOutputs.missArg(sender);
							DynTrackHelppages.help2(sender);
							break;

						case 3:
							DynTrackTextOutputs.missArg(sender);
							DynTrackHelppages.help2(sender);
							break;

						case 4:
							// Each style branch passes its own parsed value to editStyle and 0 for
							// the other two style values, then redraws every path.
							if (args[1].equalsIgnoreCase("color")) {
								if (sender.hasPermission("dyntrack.set.color")) {
									try {
										// The catch takes any exception in the block, including
										// those from editStyle or updatePaths, and reports each of
										// them as a number-format problem.
										int color = Integer.parseInt(args[3]);
										dynTrack.fileManager.editStyle(args[2], color, 0, 0);
										DynTrackTextOutputs.playerInfo(sender, "The color for the PathType "+ChatColor.GOLD+args[2]+ChatColor.WHITE+" was set to: "+color);
										dynTrack.dynmapIO.updatePaths();
									} catch (Exception e) {
										DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
										DynTrackHelppages.help2(sender);
									}
								} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

							} else if (args[1].equalsIgnoreCase("weigth")) {
								if (sender.hasPermission("dyntrack.set.weigth")) {
									try {
										int weigth = Integer.parseInt(args[3]);
										dynTrack.fileManager.editStyle(args[2], 0, weigth, 0);
										DynTrackTextOutputs.playerInfo(sender, "The weigth for the PathType "+ChatColor.GOLD+args[2]+ChatColor.WHITE+" was set to: "+weigth);
										dynTrack.dynmapIO.updatePaths();
									} catch (Exception e) {
										DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
										DynTrackHelppages.help2(sender);
									}
								} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

							} else if (args[1].equalsIgnoreCase("opacity")) {
								if (sender.hasPermission("dyntrack.set.opacity")) {
									try {
										// Opacity is parsed as a double, so "0.5" is accepted
										// here. The same text given for color or weigth fails
										// Integer.parseInt and lands in the catch.
										double opacity = Double.parseDouble(args[3]);
										dynTrack.fileManager.editStyle(args[2], 0, 0, opacity);
										DynTrackTextOutputs.playerInfo(sender, "The opacity for the PathType "+ChatColor.GOLD+args[2]+ChatColor.WHITE+" was set to: "+opacity);
										dynTrack.dynmapIO.updatePaths();
									} catch (Exception e) {
										DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
										DynTrackHelppages.help2(sender);
									}
								} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

							} else if (args[1].equalsIgnoreCase("pathtype")) {
								if (sender.hasPermission("dyntrack.set.pathtype")) {
									// Changes the type stored in the path's own file (args[2] is
									// the path name, args[3] the new type) without parsing any
									// number, then redraws.
									dynTrack.fileManager.editPathConfig(args[2], args[3]);
									DynTrackTextOutputs.playerInfo(sender, "The PathType of the Path "+ChatColor.GOLD+args[2]+ChatColor.WHITE+" was set to: "+args[3]);
									dynTrack.dynmapIO.updatePaths();
								} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

							} else {
								// Reached by any field name other than color, weigth, opacity or
								// pathtype.
								DynTrackTextOutputs.wrongArg(sender, ChatColor.DARK_BLUE+"/dyntr set <color | weigth | opacity> <PathType>"+ChatColor.WHITE+" to set a color | weigth | opacity for <PathType> <Number>");
							}
							break;

						default:
							DynTrackTextOutputs.manyArg(sender);
							break;
						}
					} else if (args[0].equalsIgnoreCase("del")) {
						// Takes exactly one name. dynTrack.delete decides whether that name is a
						// path or a path type.
						if (sender.hasPermission("dyntrack.del")) {
							switch (args.length) {
							case 1:
								DynTrackTextOutputs.missArg(sender);
								DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr del <Path or PathType>" + ChatColor.WHITE + " to delete a Path or a PathType");
								break;

							case 2:
								dynTrack.delete(sender, args[1]);
								break;

							default:
								DynTrackTextOutputs.manyArg(sender);
								DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr del <Path or PathType>" + ChatColor.WHITE + " to delete a Path or a PathType");
								break;
							}
						} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

					} else if (args[0].equalsIgnoreCase("update")) {
						if (sender.hasPermission("dyntrack.update")) {
							switch (args.length) {
							case 1:
								// Redraws every path from the stored files without changing them.
								dynTrack.dynmapIO.updatePaths();
								DynTrackTextOutputs.playerInfo(sender, "All Paths reloaded!");
								break;

							default:
								DynTrackTextOutputs.manyArg(sender);
								break;
							}
						} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

					} else if (args[0].equalsIgnoreCase("list")) {
						// Has no permission check. Each path name goes both to the sender and to
						// the console log.
						DynTrackTextOutputs.player(sender, ChatColor.GOLD + "List of all Paths: (Also printed in console!)");
						DynTrackTextOutputs.console("List of all Paths:");
						for (int i = 0; i < dynTrack.getDataFolder().listFiles().length; i++) {
							if (!dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml") && !dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {
								DynTrackTextOutputs.player(sender, dynTrack.getDataFolder().listFiles()[i].getName().replace(".yml", ""));
								DynTrackTextOutputs.console(dynTrack.getDataFolder().listFiles()[i].getName().replace(".yml", ""));
							}
						}
					} else if (args[0].equalsIgnoreCase("2")) {
						// Help pages 2 and 3 are chosen by the literal first argument "2" or "3"
						// and refuse any extra argument.
						if (sender.hasPermission("dyntrack.help")) {
							switch (args.length) {
							case 1:
								DynTrackHelppages.help2(sender);
								break;

							default:
								DynTrackTextOutputs.manyArg(sender);
								DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr 2" + ChatColor.WHITE + " to show Helppage 2");
								break;
							}
						} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }
					} else if (args[0].equalsIgnoreCase("3")) {
						if (sender.hasPermission("dyntrack.help")) {
							switch (args.length) {
							case 1:
								DynTrackHelppages.help3(sender);
								break;

							default:
								DynTrackTextOutputs.manyArg(sender);
								DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr 3" + ChatColor.WHITE + " to show Helppage 3");
								break;
							}
						} else { DynTrackTextOutputs.playerInfo(sender, "Sorry, ask your Admin for permission!"); }

					} else {
						// Any first argument not matched above shows help page 1.
						DynTrackHelppages.help1(sender);
					}

				}

				else if (player != null && args.length == 0) {
					// A player with no arguments gets the same totals as info, counted the same
					// way.
					int numOfPaths = 0;
					int numOfTypes = 0;
					List<String> pathTypes = new ArrayList<String>();

					for (int i = 0; i < dynTrack.getDataFolder().listFiles().length; i++) {
						if (!dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml") && !dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {
							numOfPaths++;
							String pathName = dynTrack.getDataFolder().listFiles()[i].getName();
							pathName = pathName.replace(".yml", "");
							if (!pathTypes.contains(dynTrack.fileManager.loadPathConfig(pathName).getString("type"))) {
								numOfTypes++;
								pathTypes.add(dynTrack.fileManager.loadPathConfig(pathName).getString("type"));
							}
						}
					}
					DynTrackTextOutputs.showInfos(sender, numOfPaths, numOfTypes);
				}

				else if (player == null && args.length == 0) {
					// A console sender with no arguments also gets the totals.
					int numOfPaths = 0;
					int numOfTypes = 0;
					List<String> pathTypes = new ArrayList<String>();

					for (int i = 0; i < dynTrack.getDataFolder().listFiles().length; i++) {
						if (!dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml") && !dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {
							numOfPaths++;
							String pathName = dynTrack.getDataFolder().listFiles()[i].getName();
							pathName = pathName.replace(".yml", "");
							if (!pathTypes.contains(dynTrack.fileManager.loadPathConfig(pathName).getString("type"))) {
								numOfTypes++;
								pathTypes.add(dynTrack.fileManager.loadPathConfig(pathName).getString("type"));
							}
						}
					}
					DynTrackTextOutputs.showInfos(sender, numOfPaths, numOfTypes);
				}

				else if (player == null && args[0].equalsIgnoreCase("info")) {
					int numOfPaths = 0;
					int numOfTypes = 0;
					List<String> pathTypes = new ArrayList<String>();

					for (int i = 0; i < dynTrack.getDataFolder().listFiles().length; i++) {
						if (!dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("config.yml") && !dynTrack.getDataFolder().listFiles()[i].getName().equalsIgnoreCase("styles.yml")) {
							numOfPaths++;
							String pathName = dynTrack.getDataFolder().listFiles()[i].getName();
							pathName = pathName.replace(".yml", "");
							if (!pathTypes.contains(dynTrack.fileManager.loadPathConfig(pathName).getString("type"))) {
								numOfTypes++;
								pathTypes.add(dynTrack.fileManager.loadPathConfig(pathName).getString("type"));
							}
						}
					}
					DynTrackTextOutputs.showInfos(sender, numOfPaths, numOfTypes);
				}

				else if (player == null && !args[0].equalsIgnoreCase("info")) {
					DynTrackTextOutputs.playerWarning(sender, "You are not an online Player");
					DynTrackTextOutputs.consoleWarning("Something used a command starting with /dyntr! But that was not a Player.");
				}
		}
		return knownCmd;
	}
	
	/**
	 * arg1 is the subcommand. arg2 is the path name for start, or "connect" for stop. arg3 is the
	 * path type. The fromLoc and toLoc parameters shadow the fields and are copied into them only
	 * on start. The casts of sender to Player hold because onCommand calls this only for a player.
	 */
	private void trackCmds(CommandSender sender, String arg1, String arg2, String arg3, String fromLoc, String toLoc) {
		if (arg1.equalsIgnoreCase("start") || arg1.equalsIgnoreCase("autoStart")) {
			if (arg2 != null) {
				// A new recording may only begin when nothing is listening and the waypoint count
				// is 0. A paused path, not listening but with waypoints, therefore blocks a new
				// start and only shows the not-listening message.
				if (!DynTrackPathListener.isListening() && DynTrackPathListener.getWaypointNr() == 0) {
					// The name must not already have a path file. This keeps stop from saving a
					// new path over an existing one.
					if (!dynTrack.fileManager.checkFileExists(arg2)) {
						pathName = arg2;
						// A missing type becomes "defaultType". A new non-default type first gets
						// a style entry written through editStyle with all three values 0.
						if (arg3 == null) { arg3 = "defaultType"; }
						pathType = arg3;
						if (!pathType.equals("defaultType") && !dynTrack.fileManager.loadStyles().contains(pathType)) {
							dynTrack.fileManager.editStyle(pathType, 0, 0, 0);
						}
						if (fromLoc != null) { this.fromLoc = fromLoc; } else { this.fromLoc = ""; }
						if (toLoc != null) { this.toLoc = toLoc; } else { this.toLoc = ""; }
						DynTrackTextOutputs.playerInfo(sender, "The Pathtype was set to "+ChatColor.GOLD+pathType+ChatColor.WHITE+".");
						// autoStart first cancels every scheduled task of the plugin, so an
						// earlier repeating recorder stops. It then starts an asynchronous task
						// with no initial delay that repeats at the period from loadPeriode. Each
						// run builds a fresh DynTrackPathListener and calls autoLogPath for the
						// player. clickToSet is false, so block clicks add no points.
						if (arg1.equalsIgnoreCase("autoStart")) {
							dynTrack.getServer().getScheduler().cancelTasks(dynTrack);
							final Player player = (Player) sender;
							dynTrack.getServer().getScheduler().scheduleAsyncRepeatingTask(dynTrack, new Runnable() {
								@Override
								public void run() {
									DynTrackPathListener pathListener = new DynTrackPathListener(dynTrack.fileManager);
									pathListener.autoLogPath(player);			
								}
							}, 0L, dynTrack.fileManager.loadPeriode());
							DynTrackPathListener.setListening(true, player);
							DynTrackPathListener.setClickToSet(false);
							DynTrackPathListener.setWaypointNr(0);
						} else {
						// Manual start turns clickToSet on, so each block the player clicks
						// becomes a waypoint.
						DynTrackPathListener.setListening(true, (Player) sender);
						DynTrackPathListener.setClickToSet(true);
						DynTrackPathListener.setWaypointNr(0);
						DynTrackTextOutputs.player(sender, ChatColor.LIGHT_PURPLE + "Path: "+this.pathName+ChatColor.WHITE + " Click a Block, to set a Trackpoint!");
						}						
					} else { DynTrackTextOutputs.playerWarning(sender, "This Path already exsits! Please choose another one!"); }
				} else {
					if (DynTrackPathListener.isListening()) {DynTrackTextOutputs.isListening(sender);} else {DynTrackTextOutputs.isNotListening(sender);}
				}
			} else { DynTrackTextOutputs.player(sender, "You have to type a Name for the Path!"); DynTrackHelppages.help1(sender); }

		} else if (arg1.equalsIgnoreCase("stop")) {
			// With zero waypoints, stop only resets the listening state and saves nothing.
			// Otherwise it cancels the auto-recording task, stops listening and writes the file
			// from the listener's world and x and z lists together with this object's name, type
			// and endpoints. "connect" as the second argument sets the connect flag. The waypoint
			// count is reset after saving, which allows the next start, and then the map is
			// redrawn.
			if (DynTrackPathListener.isListening()) {
				if (DynTrackPathListener.getWaypointNr() == 0) {
					DynTrackTextOutputs.playerInfo(sender, "The Path has no Waypoints! - Nothing saved.");
					DynTrackPathListener.setListening(false, (Player) sender);
					DynTrackPathListener.setClickToSet(false);
					DynTrackPathListener.setWaypointNr(0);
				} else {
					dynTrack.getServer().getScheduler().cancelTasks(dynTrack);
					DynTrackPathListener.setListening(false, (Player) sender);
					DynTrackPathListener.setClickToSet(false);
					boolean connect = false;
					if (arg2 != null && arg2.equalsIgnoreCase("connect")) {connect = true;}
					dynTrack.fileManager.createPathConfig(this.pathName, this.pathType, DynTrackPathListener.getWorld(), dynTrack.getServer(), DynTrackPathListener.getxPosList(), DynTrackPathListener.getzPosList(), connect, this.fromLoc, this.toLoc);
					DynTrackPathListener.setWaypointNr(0);
					dynTrack.dynmapIO.updatePaths();
					DynTrackTextOutputs.player(sender, "You finished your Path!");
				}
			} else if (DynTrackPathListener.getWaypointNr() > 0) {
				DynTrackTextOutputs.isNotListening(sender);
			} else if (DynTrackPathListener.getWaypointNr() <= 0) {
				DynTrackTextOutputs.notStartedListening(sender);
			}

		} else if (arg1.equalsIgnoreCase("pause")) {
			// Pause only switches listening off. It keeps the waypoint lists and count, which is
			// what cont checks.
			if (DynTrackPathListener.isListening()) {
				DynTrackTextOutputs.playerInfo(sender, "You can now use" + ChatColor.BLUE + " /dynTr cont" + ChatColor.WHITE + " to continue your Path!");
				DynTrackPathListener.setListening(false, (Player) sender);
			} else { DynTrackTextOutputs.notStartedListening(sender); }

		} else if (arg1.equalsIgnoreCase("cont")) {
			// Resumes only a paused path that already has waypoints. While listening with
			// waypoints it reports already-listening, and with no waypoints it reports that no
			// path was started.
			if (!DynTrackPathListener.isListening() && DynTrackPathListener.getWaypointNr() > 0) {
				DynTrackTextOutputs.player(sender, "Click a Block, to set the next Trackpoint!");
				DynTrackPathListener.setListening(true, (Player) sender);
			} else if (DynTrackPathListener.getWaypointNr() > 0){
				DynTrackTextOutputs.isListening(sender);
			} else if (DynTrackPathListener.getWaypointNr() <= 0) {
				DynTrackTextOutputs.notStartedListening(sender);
			}

		} else if (arg1.equalsIgnoreCase("back")) {
			// Removes the last trackpoint only while listening and only when both coordinate lists
			// hold entries. While paused it refuses, so back cannot be used between pause and
			// cont.
			if (DynTrackPathListener.isListening() && DynTrackPathListener.getxPosList().size() != 0 && DynTrackPathListener.getzPosList().size() != 0) {
				DynTrackPathListener.removeFromList();
				DynTrackTextOutputs.playerInfo(sender, "Trackpoint removed!");
			} else if (!DynTrackPathListener.isListening()) {
				DynTrackTextOutputs.playerWarning(sender, "You cannot remove a trackpoint, because you are not tracking a Path!");
			} else {
				DynTrackTextOutputs.playerWarning(sender, "No trackpoints set yet!");
			}
		} else {
			// Any other subcommand passed to trackCmds prints the tracking usage line.
			DynTrackTextOutputs.wrongArg(sender, ChatColor.DARK_BLUE+"/dynTr start <Pathname> [PathType]"+ChatColor.RED+"or"+ChatColor.DARK_BLUE+"stop [connect]"+ChatColor.RED+"or"+ChatColor.DARK_BLUE+"pause"+ChatColor.RED+"or"+ChatColor.DARK_BLUE+"cont");
		}
	}
}
