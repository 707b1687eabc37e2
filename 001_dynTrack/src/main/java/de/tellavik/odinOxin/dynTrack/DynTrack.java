/*
 * Bukkit plugin entry point that wires file storage, dynmap drawing, permissions, commands and a
 * path listener together on enable, and cancels its scheduled tasks on disable. Enable order
 * matters: config and style files are created first, then the dynmap bridge, and only if the
 * plugin is still enabled are paths drawn and commands and listeners registered. delete resolves a
 * command argument as either a path name or a path type, then removes the matching markers and
 * files. The version array feeds the dotted version string.
 */
package de.tellavik.odinOxin.dynTrack;

import de.tellavik.odinOxin.dynTrack.dynmap.DynTrackDynmapIO;
import de.tellavik.odinOxin.dynTrack.io.DynTrackCmds;
import de.tellavik.odinOxin.dynTrack.io.DynTrackFileManager;
import de.tellavik.odinOxin.dynTrack.io.DynTrackPathListener;
import de.tellavik.odinOxin.dynTrack.io.DynTrackTextOutputs;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class DynTrack extends JavaPlugin {

	/**
	 * Components joined in order by getVersionString, so {1, 5} gives "1.5".
	 */
	private static final int[] version = {1, 5};
	
	public DynTrackFileManager fileManager;
	public DynTrackDynmapIO dynmapIO;
	
	private DynTrackCmds dynTrackCMDS;

	@Override
	public void onDisable() {

		// Cancels every scheduler task owned by this plugin.
		this.getServer().getScheduler().cancelTasks(this);
		DynTrackTextOutputs.console("DynTrack has been disabled!");

	}

	@Override
	public void onEnable() {
		
		DynTrackTextOutputs.console("DynTrack trys to start!");
		

		// Files are created before the dynmap bridge because updatePaths reads layer settings from
		// config.yml and line styles from the styles file.
		fileManager = new DynTrackFileManager(this);
		fileManager.createConfig();
		fileManager.createStyleConfig();
		
		dynmapIO = new DynTrackDynmapIO(this, fileManager);
		// Returning here also skips permission, command and listener registration, so a failed
		// dynmap hookup leaves no commands bound.
		if (!isEnabled()) {
			return;
		}
		dynmapIO.updatePaths();

		new DynTrackPermHandler(this);

		dynTrackCMDS = new DynTrackCmds(this);
		// Both command names share one executor instance.
		getCommand("dynTr").setExecutor(dynTrackCMDS);
		getCommand("dynTrack").setExecutor(dynTrackCMDS);

		this.getServer().getPluginManager().registerEvents(new DynTrackPathListener(fileManager), this);

		DynTrackTextOutputs.console("DynTrack has been enabled!");

	}

	public void delete(CommandSender sender, String arg) {
		boolean foundAsPathName = false; 
		boolean foundAsPathType = false;
		List<String> pathWithPathType = new ArrayList<String>();
		
		// Every file in the data folder except config.yml and styles.yml is treated as a path file
		// named by its file name with ".yml" removed; each is checked both for a name match and
		// for a type match.
		for (int i = 0; i < getDataFolder().listFiles().length; i++) {
			String pathName = getDataFolder().listFiles()[i].getName();
			pathName = pathName.replace(".yml", "");
			
			if (!pathName.equalsIgnoreCase("config") && !pathName.equalsIgnoreCase("styles")) {
				if (pathName.equalsIgnoreCase(arg)) {
					foundAsPathName = true;
				}
				if (this.fileManager.loadPathConfig(pathName).getString("type").equalsIgnoreCase(arg)) {
					pathWithPathType.add(pathName);
				}
			}
		}
		// A type counts as found only when the styles file contains it, not when some path uses
		// it.
		if (this.fileManager.loadStyles().contains(arg)) {
			foundAsPathType = true;
		}

		// Outcomes: name only deletes that path; type only deletes every path of that type,
		// possibly none; neither reports an error; both deletes only the path, so a name wins over
		// a type.
		if (foundAsPathName && !foundAsPathType) {
			
			DynTrackTextOutputs.player(sender, "Now deleting... " + arg + ChatColor.GRAY + " (It's a Path)");
			this.dynmapIO.removeFromDynmap(arg);
			this.fileManager.deletePathFile(arg);
			DynTrackTextOutputs.player(sender, "Now finished!");
			
		} else if (!foundAsPathName && foundAsPathType) {
			
			DynTrackTextOutputs.player(sender, "Now deleting... " + arg + ChatColor.GRAY + " (It's a PahtType)");
			
			// Each path leaves dynmap before its file is deleted, because removeFromDynmap reads
			// the marker ID from that file.
			for (int i = 0; i < pathWithPathType.size(); i++) {
				DynTrackTextOutputs.player(sender, "Now deleting... " + pathWithPathType.get(i) + ChatColor.GRAY + " (Has PathType " + arg + ")");
				this.dynmapIO.removeFromDynmap(pathWithPathType.get(i));
				this.fileManager.deletePathFile(pathWithPathType.get(i));
			}
			
			DynTrackTextOutputs.player(sender, "Now finished!");
			
		} else if (!foundAsPathName || !foundAsPathType) {
			
			DynTrackTextOutputs.playerInfo(sender, "The PathName or PathType " + arg + " does not exsits!");
			
		} else {
			
			DynTrackTextOutputs.playerInfo(sender, "Found PathName and PathType called " + arg + "! So DynTrack deletes the Path...");
			DynTrackTextOutputs.player(sender, "Now deleting... " + arg + ChatColor.GRAY + " (It's a Path)");
			this.dynmapIO.removeFromDynmap(arg);
			this.fileManager.deletePathFile(arg);
			DynTrackTextOutputs.player(sender, "Now finished!");
			
		} 
		
	}

	public static int[] getVersion() {
		return version;
	}

	public static String getVersionString() {
		String ver = getVersion()[0] + "";
		for (int i = 1; i < getVersion().length; i++) {
			ver += "." + getVersion()[i];
		}
		return ver;
	}

}
