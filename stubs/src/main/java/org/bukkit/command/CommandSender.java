// Stand-in for the server API's CommandSender: whoever types a command, a player or the console.
package org.bukkit.command;

public interface CommandSender {

	String getName();

	boolean hasPermission(String permission);

	void sendMessage(String message);
}
