package de.tellavik.odinOxin.dynTrack.io;

import de.tellavik.odinOxin.dynTrack.DynTrack;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Listener for tracking a path with the DynTrack plugin.
 * 
 * 
 */

public class DynTrackPathListener extends DynTrack implements Listener {
	/** If the plugin listens */
	static boolean listening;
	/** If it is clicktoset or autoset */
	static boolean clickToSet;
	/** Number of waypoints in a path */
	static int waypointNr = 0;
	/** The xPositions for every waypoint */
	static List<Double> allxPos = new ArrayList<Double>();
	/** The zPositions for every waypoint */
	static List<Double> allzPos = new ArrayList<Double>();
	/** The world the player is currently on */
	static World world;
	/** If block interactions are cancelled while the player is tracking */
	static boolean cancelled = true;
	/** The player who is tracking the path */
	static Player player;

	/**
	 * Contructor of {@link DynTrackPathListener}
	 * 
	 * @param fileManager
	 *            instance to load the config for the listener
	 */
	public DynTrackPathListener(DynTrackFileManager fileManager) {
		// Read on each construction into a static field, so the last listener built wins and later
		// edits to config.yml need a new listener.
		cancelled = fileManager.loadConfig().getBoolean("cancelled");
	}

	/**
	 * Executed everytime the player interacts with an block <br>
	 * <code>Event clicks an block </code>
	 * 
	 * @param event
	 *            the event from which all the information can be grabed <br>
	 *            <code>getClickedBlock()getLocation().getBlockX()</code> returns
	 *            the x position of the clicked block <br>
	 *            <code>getClickedBlock()getLocation().getBlockZ()</code> returns
	 *            the z position of the clicked block
	 */
	@EventHandler
	public void logPath(PlayerInteractEvent event) {
		// Clicks on air have no block and are ignored.
		if (event.getClickedBlock() == null) {
		} else if (listening && clickToSet && event.getPlayer() == player) {
			// Only clicks by the tracking player in click mode are cancelled; autotracking never
			// cancels events.
			event.setCancelled(cancelled);
			world = event.getClickedBlock().getWorld();

			// Points use the block centre: block x 10, z -3 gives 10.5 | -2.5.
			if (waypointNr <= 0) {
				addToList(event.getClickedBlock().getLocation().getBlockX() + 0.5,
						event.getClickedBlock().getLocation().getBlockZ() + 0.5, event.getPlayer());
			} else if (waypointNr > 0) {
				// A click on the same block as the last point adds nothing; only the last point is
				// compared, so returning to an earlier block adds it again.
				if (event.getClickedBlock().getLocation().getBlockX()
						+ 0.5 != allxPos.get(waypointNr - 1)
						|| event.getClickedBlock().getLocation().getBlockZ()
								+ 0.5 != allzPos.get(waypointNr - 1)) {
					addToList(event.getClickedBlock().getLocation().getBlockX() + 0.5,
							event.getClickedBlock().getLocation().getBlockZ() + 0.5, event.getPlayer());
				}
			}
		}
	}

	/**
	 * Start the automatically path logger.
	 * 
	 * @param player
	 *            who starts the logging
	 * @return null
	 */
	public Runnable autoLogPath(Player player) {
		if (listening) {
			world = player.getWorld();

			if (waypointNr <= 0 && isListening()) {
				addToList(player.getLocation().getX(), player.getLocation().getZ(), player);
			} else if (waypointNr > 0 && isListening()) {
				// Autotracking keeps exact coordinates without centring, and a player who has not
				// moved adds no point.
				if (player.getLocation().getX() != allxPos.get(waypointNr - 1)
						|| player.getLocation().getZ() != allzPos.get(waypointNr - 1)) {
					addToList(player.getLocation().getX(), player.getLocation().getZ(), player);
				}
			}
		}

		return null;
	}

	/**
	 * Add one block to the logged path
	 * 
	 * @param xPos
	 *            added x position
	 * @param zPos
	 *            added z position
	 * @param sender
	 *            who has drawen this path
	 */
	private void addToList(double xPos, double zPos, CommandSender sender) {
		// x, z and waypointNr change together, so waypointNr - 1 stays the index of the last point
		// compared above.
		allxPos.add(xPos);
		allzPos.add(zPos);

		waypointNr++;

		DynTrackTextOutputs.player(sender, "Trackpoint #" + waypointNr + " at: " + xPos + " | " + zPos + ChatColor.GRAY
				+ " [xPos | zPos]");
	}

	/**
	 * Method to remove a waypoint from the jet logged path
	 * 
	 */
	public static void removeFromList() {

		// Needs at least one point: on empty lists remove(-1) throws IndexOutOfBoundsException.
		allxPos.remove(allxPos.size() - 1);
		allzPos.remove(allzPos.size() - 1);

		waypointNr--;

	}

	// Getter and Setter -----------------------------

	/**
	 * Getter for the xPositions
	 * 
	 * @return xPosList
	 */
	public static List<Double> getxPosList() {
		// Returns the live list, not a copy, so changes by the caller alter the tracked path.
		return allxPos;
	}

	/**
	 * Getter for the zPositions
	 * 
	 * @return zPosList
	 */
	public static List<Double> getzPosList() {
		return allzPos;
	}

	/**
	 * Setter for the listening status
	 */
	public static void setListening(boolean listening, Player player) {
		DynTrackPathListener.player = player;
		DynTrackPathListener.listening = listening;
	}

	/**
	 * Getter for listening
	 * 
	 * @return if listening
	 */
	public static boolean isListening() {
		return listening;
	}

	/**
	 * Setter for the clickToSet status
	 */
	public static void setClickToSet(boolean clickToSet) {
		DynTrackPathListener.clickToSet = clickToSet;
	}

	/**
	 * Getter for clickToSet
	 * 
	 * @return if clickToSet
	 */
	public static boolean isClickToSet() {
		return clickToSet;
	}

	/**
	 * Setter for the waypointNr
	 * 
	 * @param waypointNr
	 *            number of waypoints
	 */
	public static void setWaypointNr(int waypointNr) {
		// Always clears both lists, so passing 0 keeps the count in step with them.
		DynTrackPathListener.waypointNr = waypointNr;

		allxPos.clear();
		allzPos.clear();
	}

	/**
	 * Getter for waypointNr
	 * 
	 * @return waypointNr
	 */
	public static int getWaypointNr() {
		return waypointNr;
	}

	/**
	 * Getter for the world
	 * 
	 * @return world
	 */
	public static World getWorld() {
		return world;
	}

}
