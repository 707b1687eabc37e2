// Stand-in for the server API's console: has every permission and logs the lines it is sent, so they stand in the server's log.
package org.bukkit.command;

import java.util.logging.Logger;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		Logger.getLogger("Server").info(message);
	}
}
