// Stand-in for the server API's console: has every permission, logs the lines it is sent and keeps them in order.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ConsoleCommandSender implements CommandSender {
	private final List<String> messages = new ArrayList<String>();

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
		messages.add(message);
		Logger.getLogger("Server").info(message);
	}

	public List<String> getMessages() {
		return messages;
	}
}
