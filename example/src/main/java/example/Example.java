package example;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.dynmap.DynmapPlugin;
import org.dynmap.markers.AreaMarker;

/**
 * Does the host's part: a stand-in server in a fresh folder loads the four plug-in jars that the
 * build made, a player uses them, and what came back is printed. The argument is the project folder.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		File project = new File(args[0]);
		Server server = new Server(Files.createTempDirectory("server").toFile());
		PluginManager pm = server.getPluginManager();
		DynmapPlugin dynmap = new DynmapPlugin();
		pm.addPlugin(dynmap, "dynmap");
		List<Plugin> plugins = Arrays.asList(dynmap,
				pm.loadPlugin(new File(project, "001_dynTrack/target/dyntrack.jar")),
				pm.loadPlugin(new File(project, "003_customplate/target/customplate.jar")),
				pm.loadPlugin(new File(project, "004_ironplate/target/ironplate.jar")),
				pm.loadPlugin(new File(project, "005_liquidsensor/target/liquidsensor.jar")));
		for (Plugin plugin : plugins) {
			pm.enablePlugin(plugin);
		}

		World world = new World("world");
		Player steve = new Player("Steve", new Location(world, 0, 64, 0));
		steve.setOp(true);

		server.dispatchCommand(steve, "dynTr start road");
		pm.callEvent(new PlayerInteractEvent(steve, world.getBlockAt(10, 63, -3)));
		pm.callEvent(new PlayerInteractEvent(steve, world.getBlockAt(20, 63, 5)));
		server.dispatchCommand(steve, "dynTr stop");
		server.dispatchCommand(steve, "liquidsensor");

		// A zombie on a wooden plate over an iron block, which CustomPlate keeps for players, villagers and iron golems
		Block woodPlate = plate(world, 100, Material.WOOD_PLATE, Material.IRON_BLOCK);
		new Entity(new Location(world, 100.5, 64, 100.5), EntityType.ZOMBIE);
		BlockRedstoneEvent customPlateChange = new BlockRedstoneEvent(woodPlate, 15);
		pm.callEvent(customPlateChange);

		// A pig on a stone plate over mossy cobblestone, which IronPlate keeps for monsters
		Block stonePlate = plate(world, 300, Material.STONE_PLATE, Material.MOSSY_COBBLESTONE);
		new Entity(new Location(world, 300.5, 64, 300.5), EntityType.PIG);
		BlockRedstoneEvent ironPlateChange = new BlockRedstoneEvent(stonePlate, 15);
		pm.callEvent(ironPlateChange);

		// A lever on a lapis block (a water sensor), then water flowing beside the sensor
		world.getBlockAt(200, 63, 200).setType(Material.LAPIS_BLOCK);
		Block lever = world.getBlockAt(200, 64, 200);
		BlockPlaceEvent placeLever = new BlockPlaceEvent(lever, lever.getState(), steve);
		lever.setType(Material.LEVER);
		pm.callEvent(placeLever);
		boolean leverOnBeforeFlow = (lever.getData() & 0x8) != 0;
		Block water = world.getBlockAt(201, 63, 200);
		water.setType(Material.WATER);
		pm.callEvent(new BlockFromToEvent(water));

		System.out.println("== Steve's chat lines ==");
		for (String line : steve.getMessages()) {
			System.out.println(line.replaceAll("\u00a7.", ""));
		}
		AreaMarker marker = dynmap.getMarkerAPI().getMarkerSet("DynTrack.markerset").findAreaMarker("world_road");
		System.out.println("== dynmap marker ==");
		System.out.println("id: " + marker.getMarkerID());
		System.out.println("corners x: " + Arrays.toString(marker.getCornerX()) + " z: " + Arrays.toString(marker.getCornerZ()));
		System.out.println("description: " + marker.getDescription());
		System.out.println("== CustomPlate: zombie on a wooden plate over an iron block: current 15 -> " + customPlateChange.getNewCurrent());
		System.out.println("== IronPlate: pig on a stone plate over mossy cobblestone: current 15 -> " + ironPlateChange.getNewCurrent());
		System.out.println("== LiquidSensor: lever on before the flow: " + leverOnBeforeFlow + ", after: " + ((lever.getData() & 0x8) != 0));

		for (int i = plugins.size() - 1; i >= 0; i--) {
			pm.disablePlugin(plugins.get(i));
		}
	}

	private static Block plate(World world, int xz, Material plate, Material base) {
		world.getBlockAt(xz, 63, xz).setType(base);
		Block block = world.getBlockAt(xz, 64, xz);
		block.setType(plate);
		return block;
	}
}
