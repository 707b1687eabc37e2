// Stand-in for the server API's UnknownDependencyException: a plug-in needs another that is not there.
package org.bukkit.plugin;

public class UnknownDependencyException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
