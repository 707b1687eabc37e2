package de.tellavik.odinOxin.dynTrack;

import de.tellavik.odinOxin.dynTrack.io.DynTrackTextOutputs;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * 
 * Permissions-Handler
 * 
 */
public class DynTrackPermHandler extends DynTrack {

	private Plugin dynTrack;
	private Plugin vault;

	private static boolean useVault = false;
    private static Permission permission; // Vault wrapper

	/**
	 * SUpports Vault permissions
	 * @param dynTrack the main class
	 */
	public DynTrackPermHandler(Plugin dynTrack) {
		this.dynTrack = dynTrack;
		vault = dynTrack.getServer().getPluginManager().getPlugin("Vault");
		if (vault == null) {
			DynTrackTextOutputs.consoleWarning("Permissions: No Permission-Plugin found! Only OP's have accsess to DynTrack-Commands!");
		} else {
	        DynTrackTextOutputs.console("Permissions: Using Vault");
			useVault = setupPermissions();
		}
	}

    public boolean setupPermissions() {
        RegisteredServiceProvider<Permission> permissionProvider = dynTrack.getServer().getServicesManager().getRegistration(
                net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }
        return (permission != null);
    }

    /**
     * Check if useVault means advanced perms or default to OPs
     * @param player The player object to test for perms.
     * @param permPath The permission path to test for.
     * @return true if perms pass, false if not.
     */
    public static boolean hasPerm(Player player, String permPath) {
    	if (useVault) {
    		return permission.has(player, permPath);
    	} else {
    		return player.isOp();
    	}
    }
}
