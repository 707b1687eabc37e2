/*
 * Handles the /dynTr and /dynTrack commands: it checks the arguments and dispatches to tracking
 * control, info output, style settings, deletion, map refresh and help pages. Tracking state lives
 * in static members of DynTrackPathListener (listening flag, waypoint counter, world, server and
 * coordinate lists), which trackCmds reads and sets. The path name and type chosen on start are
 * kept in instance fields until stop saves them. Stored data is read and written through
 * dynTrack.fileManager, and each map-affecting change is followed by
 * dynTrack.dynmapIO.updatePaths(). Non-player senders only get the info summary.
 */
package de.tellavik.odinOxin.dynTrack.io;

import de.tellavik.odinOxin.dynTrack.DynTrack;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DynTrackCmds extends DynTrack implements CommandExecutor{
	/**
	 * Instance given at construction; every file and map call goes through its fileManager and
	 * dynmapIO rather than through inherited state.
	 */
	private DynTrack dynTrack;
	
	/**
	 * Set by a successful start and read by stop, so stop saves under the name and type of the
	 * most recent successful start.
	 */
	private String pathName;
	private String pathType;
	
	public DynTrackCmds(DynTrack dynTrack){
		this.dynTrack = dynTrack;
	}
	
	/**
	 * Returns true only for dynTr or dynTrack, matched case-insensitively; any other command name
	 * returns false, which Bukkit treats as not handled.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		boolean knownCmd = false;
		Player player = null;
		if(sender instanceof Player)
			player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("dynTr") || cmd.getName().equalsIgnoreCase("dynTrack")){
			knownCmd = true;
			// Only players reach the subcommands; console senders fall through to the branches
			// below.
			if(player != null && args.length != 0){
				if(args[0].equalsIgnoreCase("start") || args[0].equalsIgnoreCase("stop") || args[0].equalsIgnoreCase("pause") || args[0].equalsIgnoreCase("cont")){
					// The argument count decides which optional values are passed, e.g. "/dynTr
					// start road street" has length 3 and calls trackCmds(sender, "start", "road",
					// "street"); four or more give the too-many-arguments message.
					switch(args.length){
						case 1: trackCmds(sender, args[0], null, null);
							break;
						case 2: trackCmds(sender, args[0], args[1], null);
							break;
						case 3: trackCmds(sender, args[0], args[1], args[2]);
							break;
						default:
							DynTrackTextOutputs.manyArg(sender);
							DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr start" + ChatColor.WHITE + " or" + 
												ChatColor.BLUE + " stop" + ChatColor.WHITE + " or" +
												ChatColor.BLUE + " pause" + ChatColor.WHITE + " or" + ChatColor.BLUE + " cont" + 
												ChatColor.WHITE + " to start,  stop, pause or continue tracking!");
					}
				}else if(args[0].equalsIgnoreCase("info")){
					switch(args.length){
						case 1:
							// The summary shows the size of the "paths" list from the path list
							// file and the "version" value from the plugin config.
							DynTrackTextOutputs.showInfos(sender, dynTrack.fileManager.loadPathList().getStringList("paths").size(), 
									dynTrack.fileManager.loadDynTrackConfig().getDouble("version"));
							break;
						case 2:
							DynTrackTextOutputs.showInfos(sender, args[1]);
							break;
						default:
							DynTrackTextOutputs.manyArg(sender);
					}
				}else if(args[0].equalsIgnoreCase("set")){
					// set needs exactly four arguments, set <kind> <name> <value>; one to three
					// arguments print the missing-argument message and help page 2.
					switch(args.length){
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
							if(args[1].equalsIgnoreCase("color")){
								try{
									int color = Integer.parseInt(args[3]);
									// Only the color slot carries the parsed value; weight and
									// opacity are passed as 0 and 0.0.
									dynTrack.fileManager.editStyle(args[2], color, 0, 0.0);
									DynTrackTextOutputs.playerInfo(sender, "The color for the PathType " +  ChatColor.GOLD + 
											args[2] + ChatColor.WHITE + " was set to: " + color);
									dynTrack.dynmapIO.updatePaths();
								}catch(Exception e){
									DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
									DynTrackHelppages.help2(sender);
								}
								
							}else if(args[1].equalsIgnoreCase("weigth")){
								try{
									int weigth = Integer.parseInt(args[3]);
									dynTrack.fileManager.editStyle(args[2], 0, weigth, 0.0);
									DynTrackTextOutputs.playerInfo(sender, "The weigth for the PathType " +  ChatColor.GOLD + 
											args[2] + ChatColor.WHITE + " was set to: " + weigth);
									dynTrack.dynmapIO.updatePaths();
								}catch(Exception e){
									DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
									DynTrackHelppages.help2(sender);
								}
							}else if(args[1].equalsIgnoreCase("opacity")){
								try{
									double opacity = Double.parseDouble(args[3]);
									// Parsed as a double, so input such as 0.5 is accepted here,
									// while color and weigth take whole numbers only.
									dynTrack.fileManager.editStyle(args[2], 0, 0, opacity);
									DynTrackTextOutputs.playerInfo(sender, "The opacity for the PathType " +  ChatColor.GOLD + 
											args[2] + ChatColor.WHITE + " was set to: " + opacity);
									dynTrack.dynmapIO.updatePaths();
								}catch(Exception e){
									DynTrackTextOutputs.playerWarning(sender, "You have to type Numbers!");
									DynTrackHelppages.help2(sender);
								}
							}else if(args[1].equalsIgnoreCase("pathtype")){
								// No parsing here: args[2] is the path name and args[3] the new
								// type, both passed as typed.
								dynTrack.fileManager.editPathConfig(args[2], args[3]);
								DynTrackTextOutputs.playerInfo(sender, "The PathType of the Path " +  ChatColor.GOLD + 
										args[2] + ChatColor.WHITE + " was set to: " + args[3]);
								dynTrack.dynmapIO.updatePaths();
							}else{
								DynTrackTextOutputs.wrongArg(sender, ChatColor.DARK_BLUE + "/dyntr set <color | weigth | opacity> <PathType>" + ChatColor.WHITE + 
										" to set a color | weigth | opacity for <PathType> <Number>");
							}
							break;
						default:
							DynTrackTextOutputs.manyArg(sender);
					}
				}else if(args[0].equalsIgnoreCase("del")){
					switch(args.length){
						case 1: 
							DynTrackTextOutputs.missArg(sender);
							DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr del <Path or PathType>" + ChatColor.WHITE + " to delete a Path or a PathType");
							break;
						// The name may be a path or a path type; dynTrack.delete decides which.
						case 2: dynTrack.delete(sender, args[1]);
							break;
						default: 
							DynTrackTextOutputs.manyArg(sender);
							DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr del <Path or PathType>" + ChatColor.WHITE + " to delete a Path or a PathType");
					}
				}else if(args[0].equalsIgnoreCase("update")){
					switch(args.length){
						case 1: 
							dynTrack.dynmapIO.updatePaths();
							DynTrackTextOutputs.playerInfo(sender, "All Paths reloaded!");
							break;
						default: DynTrackTextOutputs.manyArg(sender);
					}
				}else if(args[0].equalsIgnoreCase("2")){
					switch(args.length){
						case 1: DynTrackHelppages.help2(sender);
							break;
						default: 
							DynTrackTextOutputs.manyArg(sender);
							DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr 2" + ChatColor.WHITE + " to show Helppage 2");
					}
				}else if(args[0].equalsIgnoreCase("3")){
					switch(args.length){
						case 1: DynTrackHelppages.help3(sender);
							break;
						default: 
							DynTrackTextOutputs.manyArg(sender);
							DynTrackTextOutputs.wrongArg(sender, ChatColor.BLUE + " /dynTr 3" + ChatColor.WHITE + " to show Helppage 3");
					}
				}else
					DynTrackHelppages.help1(sender);
			}else if(player != null && args.length == 0){
				DynTrackTextOutputs.showInfos(sender, dynTrack.fileManager.loadPathList().getStringList("paths").size(), 
						dynTrack.fileManager.loadDynTrackConfig().getDouble("version"));
			}else if(player == null && args.length == 0){
				DynTrackTextOutputs.showInfos(sender, dynTrack.fileManager.loadPathList().getStringList("paths").size(), 
						dynTrack.fileManager.loadDynTrackConfig().getDouble("version"));
			}else if(player == null && args[0].equalsIgnoreCase("info")){
				DynTrackTextOutputs.showInfos(sender, dynTrack.fileManager.loadPathList().getStringList("paths").size(), 
						dynTrack.fileManager.loadDynTrackConfig().getDouble("version"));
			}else if(player == null && !args[0].equalsIgnoreCase("info")){
				DynTrackTextOutputs.playerWarning(sender, "You are not an online Player");
				DynTrackTextOutputs.consoleWarning("Something used a command starting with /dyntr! But that was not a Player.");
			}
		}
		return knownCmd;
	}
	
	/* Handles the tracking commands start, stop, pause and cont. While tracking, the player sets waypoints
	 * by clicking on blocks; their X and Z coordinates are collected in two lists. With /dynTr stop the
	 * path is saved to its own file and added to the path list.
	 */
	private void trackCmds(CommandSender sender, String arg1, String arg2, String arg3){
		if(arg1.equalsIgnoreCase("start")){
			if(arg2 != null){
				// A new start needs the listener idle with a counter of 0; a paused path (not
				// listening, counter above 0) blocks it and gets the not-listening message.
				if(!DynTrackPathListener.isListening() && DynTrackPathListener.getWaypointNr() == 0){
					// A name that already has a file is rejected, so an existing path is never
					// overwritten by start.
					if(!dynTrack.fileManager.checkFileExists(arg2)){
						pathName = arg2;
						if(arg3 == null)//If no PathType was given
							arg3 = "defaultType";
						pathType = arg3;
						// For a named type, every listed path config is checked for a matching
						// "type"; if none matches, the type is registered with addToConfig and
						// zeroed style values.
						if(!pathType.equals("defaultType")){
							boolean foundAsPathType = false;
							for(int i = 0; i < dynTrack.fileManager.loadPathList().getStringList("paths").size(); i++)
								if((dynTrack.fileManager.loadPathConfig(dynTrack.fileManager.loadPathList().getStringList("paths").get(i))).getString("type").equals(pathType)){
									foundAsPathType = true;
									break;
								}			
							if(!foundAsPathType)
								dynTrack.fileManager.addToConfig(pathType, 0, 0, 0.0);
						}
						DynTrackTextOutputs.playerInfo(sender, "The Pathtype was set to " + ChatColor.GOLD + pathType + ChatColor.WHITE + "!");
						DynTrackTextOutputs.player(sender, ChatColor.LIGHT_PURPLE + "Path: " + pathName + ChatColor.WHITE + 
								" Click a Block, to set a Waypoint!");
						// The counter is reset to 0 as listening begins.
						DynTrackPathListener.setListening(true);
						DynTrackPathListener.setWaypointNr(0);	
					}else
						DynTrackTextOutputs.playerWarning(sender, "This Path already exsits! Please choose another one!");
				}else if(DynTrackPathListener.isListening()){
					DynTrackTextOutputs.isListening(sender);
				}else
					DynTrackTextOutputs.isNotListening(sender);
			}else{
				DynTrackTextOutputs.player(sender, "You have to type a Name for the Path!");
				DynTrackHelppages.help1(sender);
			}
		}else if(arg1.equalsIgnoreCase("stop")){
			if(DynTrackPathListener.isListening()){
				// Stopping with no waypoints ends tracking without writing any file.
				if(DynTrackPathListener.getWaypointNr() == 0){
					DynTrackTextOutputs.playerInfo(sender, "The Path has no Waypoints! - Nothing saved.");
					DynTrackPathListener.setListening(false);
					DynTrackPathListener.setWaypointNr(0);
					return;
				}
				DynTrackPathListener.setListening(false);
				boolean connect = false;
				// connect is true only for the exact word "connect", e.g. "/dynTr stop connect";
				// any other second argument leaves it false.
				if(arg2 != null && arg2.equalsIgnoreCase("connect"))
					connect = true;
				// World, server and both coordinate lists are taken from the listener's static
				// state at this moment.
				dynTrack.fileManager.createPathConfig(pathName, pathType, DynTrackPathListener.getWorld(), DynTrackPathListener.getServer(), 
						DynTrackPathListener.getxPosList(), DynTrackPathListener.getzPosList(), connect);
				// Resetting the counter to 0 lets the next start pass its check; the name is then
				// added to the path list and the map redrawn.
				DynTrackPathListener.setWaypointNr(0);
				dynTrack.fileManager.addToPathList(pathName);
				dynTrack.dynmapIO.updatePaths();
				DynTrackTextOutputs.player(sender, "You finished your Path!");
			}else if(DynTrackPathListener.getWaypointNr() > 0)
				DynTrackTextOutputs.isNotListening(sender);
			else if(DynTrackPathListener.getWaypointNr() <= 0)
				DynTrackTextOutputs.notStartedListening(sender);
		}else if(arg1.equalsIgnoreCase("pause")){
			if(DynTrackPathListener.isListening()){
				// Pause only clears the listening flag; the counter and coordinates stay, so cont
				// can resume the same path.
				DynTrackTextOutputs.playerInfo(sender, "You can now use" + ChatColor.BLUE + " /dynTr track cont" + ChatColor.WHITE + " to continue your Path!");
				DynTrackPathListener.setListening(false);
			}else
				DynTrackTextOutputs.notStartedListening(sender);
		}else if(arg1.equalsIgnoreCase("cont")){
			// cont needs the paused state: not listening and at least one waypoint. If already
			// listening the sender gets the listening message, and with no waypoints the
			// not-started message.
			if(!DynTrackPathListener.isListening() && DynTrackPathListener.getWaypointNr() > 0){
				DynTrackTextOutputs.player(sender, "Click a Block, to set the next Waypoint!");
				DynTrackPathListener.setListening(true);
			}else if(DynTrackPathListener.getWaypointNr() > 0)
				DynTrackTextOutputs.isListening(sender);
			else if(DynTrackPathListener.getWaypointNr() <= 0)
				DynTrackTextOutputs.notStartedListening(sender);
		}else{
			DynTrackTextOutputs.wrongArg(sender, ChatColor.DARK_BLUE + "/dynTr start <Pathname> [PathType]" + ChatColor.RED + "or" + 
					ChatColor.DARK_BLUE + "stop [connect]" + ChatColor.RED + "or" + 
					ChatColor.DARK_BLUE + "pause" + ChatColor.RED + "or" + ChatColor.DARK_BLUE + "cont");
		}
	}
}
