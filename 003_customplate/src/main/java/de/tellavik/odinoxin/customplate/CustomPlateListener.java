/*
 * Enforces pressure plates whose behaviour depends on the block directly beneath them; the table
 * maps that block's material to the lower-case names allowed to trigger the plate. On each
 * redstone change of a stone or wooden plate over a mapped material, it scans nearby entities and
 * forces the new current to zero if any of them is not allowed. Placing or breaking such a plate,
 * or breaking the mapped block under it, needs the create or break right from PermHandler. Without
 * it the event is cancelled; with it the allowed names are listed to the player.
 */
package de.tellavik.odinoxin.customplate;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;

public class CustomPlateListener implements Listener {
	/**
	 * Maps the material under a plate to the names it accepts, as built by FileHandler.getPairs;
	 * this listener only reads it.
	 */
	private final Hashtable<Material, HashSet<String>> table;

	/**
	 * Creates a new CustomPlateListener
	 * 
	 * @param table The loaded config table.
	 * @throws IllegalArgumentException Throws it when the table is null.
	 */
	public CustomPlateListener(final Hashtable<Material, HashSet<String>> table) throws IllegalArgumentException {
		if (table == null) {
			throw new IllegalArgumentException("Table cannot be null.");
		}
		this.table = table;
	}

	@EventHandler
	public void redstoneStateChange(final BlockRedstoneEvent ev) {
		if ((ev.getBlock().getType() != Material.STONE_PLATE) && (ev.getBlock().getType() != Material.WOOD_PLATE)) {
			return;
		}

		// A plate's behaviour is keyed on the block one below it, at y - 1, and plates on unmapped
		// materials work normally.
		final Material mat = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY() - 1, ev.getBlock().getZ()).getType();

		if (!table.containsKey(mat)) {
			return;
		}

		final HashSet<String> allowedTo = table.get(mat);
		if (allowedTo == null) {
			return;
		}

		// The plate's chunk and its eight neighbours
		final Chunk[] ch = new Chunk[9];
		final World w = ev.getBlock().getWorld();
		ch[4] = ev.getBlock().getChunk();
		ch[0] = w.getChunkAt(ch[4].getX() - 1, ch[4].getZ() - 1);
		ch[1] = w.getChunkAt(ch[4].getX(), ch[4].getZ() - 1);
		ch[2] = w.getChunkAt(ch[4].getX() + 1, ch[4].getZ() - 1);
		ch[3] = w.getChunkAt(ch[4].getX() - 1, ch[4].getZ());
		ch[5] = w.getChunkAt(ch[4].getX() + 1, ch[4].getZ());
		ch[6] = w.getChunkAt(ch[4].getX() - 1, ch[4].getZ() + 1);
		ch[7] = w.getChunkAt(ch[4].getX(), ch[4].getZ() + 1);
		ch[8] = w.getChunkAt(ch[4].getX() + 1, ch[4].getZ() + 1);

		final Location plateLoc = ev.getBlock().getLocation();

		// When the plate sits at a chunk edge, an entity within one block of it can stand in a
		// neighbouring chunk, so all nine chunks are scanned and not only the plate's own.
		for (int i = 0; i < ch.length; i++) {
			final Entity[] entitys = ch[i].getEntities();
			for (int j = 0; j < entitys.length; j++) {
				final Location entityLoc = entitys[j].getLocation();

				// Skip entities that are not within one block of the plate on every axis
				if (((entityLoc.getBlockX() != plateLoc.getBlockX())
						&& ((entityLoc.getBlockX() + 1) != plateLoc.getBlockX())
						&& ((entityLoc.getBlockX() - 1) != plateLoc.getBlockX()))
						|| !(((entityLoc.getBlockY() == plateLoc.getBlockY()) || ((entityLoc.getBlockY() + 1) == plateLoc.getBlockY())) || ((entityLoc.getBlockY() - 1) == plateLoc.getBlockY()))
						|| !(((entityLoc.getBlockZ() == plateLoc.getBlockZ()) || ((entityLoc.getBlockZ() + 1) == plateLoc.getBlockZ())) || ((entityLoc.getBlockZ() - 1) == plateLoc.getBlockZ()))
						) {
					continue;
				}

				if (entitys[j] instanceof Player) {
					// A player passes if the set holds "player", which admits every player, or
					// holds that player's name in lower case.
					if (!allowedTo.contains("player") && !allowedTo.contains(((Player) entitys[j]).getName().toLowerCase())) {
						// Each disallowed entity sets the current to zero and allowed ones never
						// raise it, so one unlisted entity next to the plate keeps it off.
						ev.setNewCurrent(0);
					}
				} else if (entitys[j] instanceof Item) {
					// Dropped items are matched by the item's material name in lower case; for
					// example, an emerald item gives "emerald", which FileHandler stores from the
					// line "Item.EMERALD: EMERALD_BLOCK".
					if (!allowedTo.contains(String.valueOf(((Item) entitys[j]).getItemStack().getType()).toLowerCase())) {
						ev.setNewCurrent(0);
					}
				} else if (!allowedTo.contains(entitys[j].getType().toString().toLowerCase())) {
					// Any other entity is matched by its entity type name in lower case; for
					// example, IRON_GOLEM becomes "iron_golem", as in the default config.
					ev.setNewCurrent(0);
				}
			}
		}
	}

	@EventHandler
	public void blockPlace(final BlockPlaceEvent ev) {
		if ((ev.getBlock().getType() != Material.STONE_PLATE) && (ev.getBlock().getType() != Material.WOOD_PLATE)) {
			return;
		}

		final Material matUnderPlate = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY() - 1, ev.getBlock().getZ()).getType();

		if (!table.containsKey(matUnderPlate)) {
			return;
		}

		// Plates over unmapped blocks skip this check. Mapped ones need the "create" right,
		// otherwise the message below is sent and placement is cancelled.
		if (PermHandler.hasPerms(ev.getPlayer(), "create")) {
			MsgSender.pInfo("CustomPlate", ev.getPlayer(), "Created a CustomPlate for:");
			final Iterator<String> it = table.get(matUnderPlate).iterator();
			while (it.hasNext()) {
				MsgSender.pInfo("CustomPlate", ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
			}
			return;
		}

		MsgSender.permMsg("CustomPlate", ev.getPlayer(), "create");
		ev.setCancelled(true);
	}

	@EventHandler
	public void blockBreak(final BlockBreakEvent ev) {
		// If the broken block is a plate
		if ((ev.getBlock().getType() == Material.STONE_PLATE) || (ev.getBlock().getType() == Material.WOOD_PLATE)) {
			final Material matUnderPlate = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY() - 1, ev.getBlock().getZ()).getType();

			if (!table.containsKey(matUnderPlate)) {
				return;
			}

			// Breaking needs the "break" right, and a permitted player is shown which names the
			// destroyed plate accepted.
			if (PermHandler.hasPerms(ev.getPlayer(), "break")) {
				MsgSender.pWarn("CustomPlate", ev.getPlayer(), "Destroyed a CustomPlate for:");
				final Iterator<String> it = table.get(matUnderPlate).iterator();
				while (it.hasNext()) {
					MsgSender.pWarn("CustomPlate", ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
				}
				return;
			}

			MsgSender.permMsg("CustomPlate", ev.getPlayer(), "break");
			ev.setCancelled(true);
		} else { // If a block will break under a plate
			// Removing a mapped block leaves the plate above without its base, so this counts as
			// destroying that plate and needs the same "break" right.
			if (!table.containsKey(ev.getBlock().getType())) {
				return;
			}

			// Only a stone or wooden plate directly above, at y + 1, makes this block part of a
			// CustomPlate.
			final Block plate = ev.getBlock().getWorld().getBlockAt(ev.getBlock().getX(), ev.getBlock().getY() + 1, ev.getBlock().getZ());
			if ((plate.getType() != Material.STONE_PLATE) && (plate.getType() != Material.WOOD_PLATE)) {
				return;
			}

			if (PermHandler.hasPerms(ev.getPlayer(), "break")) {
				MsgSender.pWarn("CustomPlate", ev.getPlayer(), "Destroyed a CustomPlate for:");
				final Iterator<String> it = table.get(ev.getBlock().getType()).iterator();
				while (it.hasNext()) {
					MsgSender.pWarn("CustomPlate", ev.getPlayer(), ChatColor.GRAY + " - " + ChatColor.RESET + it.next());
				}
				return;
			}

			MsgSender.permMsg("CustomPlate", ev.getPlayer(), "break");
			ev.setCancelled(true);
		}
	}
}
