package de.tellavik.odinoxin.customplate;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * hasPerms is static and relies on the constructor having run. Until then useVault is false and
 * only operators pass.
 */
class PermHandler {
	private final Plugin CUSTOM_PLATE;
	private static boolean useVault;
	public static Permission permission = null;

	/**
	 * Creates a new PermHandler.
	 * 
	 * @param cp The plugin
	 */
	PermHandler(final Plugin cp) {
		CUSTOM_PLATE = cp;

		// Vault is used only when it is enabled and a Permission provider is registered.
		if (CUSTOM_PLATE.getServer().getPluginManager().isPluginEnabled("Vault")) {
			final RegisteredServiceProvider<net.milkbowl.vault.permission.Permission> permissionProvider = CUSTOM_PLATE.getServer().getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
			if (permissionProvider != null) {
				permission = permissionProvider.getProvider();
				if (permission != null) {
					useVault = true;
				} else {
					useVault = false;
				}
			} else {
				useVault = false;
			}

		} else {
			useVault = false;
		}

		if (!useVault) {
			MsgSender.cWarn(cp, "Vault was not found. Only Operators have access to create/break CustomPlates.");
		}
	}

	/**
	 * Returns if the player has the right.
	 * 
	 * @param p The player which should be checked.
	 * @param perm The right.
	 * @return True or false
	 */
	static boolean hasPerms(final Player p, final String perm) {
		if (useVault) {
			// Checks "customplate.create" or "customplate.break"; operator status is not consulted
			// here.
			return permission.has(p, "customplate." + perm);
		} else if (p.isOp()) {
			return true;
		} else {
			return false;
		}
	}
}
