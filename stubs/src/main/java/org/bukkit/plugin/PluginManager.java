// Stand-in for the server API's PluginManager: loads plug-ins through their plugin.yml, enables and disables them, and fires events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<RegisteredListener> listeners = new ArrayList<RegisteredListener>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/** Loads the plug-in in a jar or classes folder: its plugin.yml names it, its main class and its commands. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, PluginManager.class.getClassLoader()) {
			// The plug-in's own classes come from its file first, so each load starts them fresh.
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					try {
						return findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		addPlugin(plugin, (String) description.get("name"), commands == null ? new String[0] : commands.keySet().toArray(new String[0]));
		return plugin;
	}

	/** Adds a plug-in under its name, with its data folder plugins/<name> and its commands. */
	public void addPlugin(JavaPlugin plugin, String name, String... commands) {
		plugin.init(server, name, new File(new File(server.getFolder(), "plugins"), name), commands);
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		return plugins.containsKey(name) && plugins.get(name).isEnabled();
	}

	public boolean isPluginEnabled(Plugin plugin) {
		return plugin != null && plugin.isEnabled();
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	/** Calls onDisable, then stops the plug-in's tasks and listeners. */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		server.getScheduler().cancelTasks(plugin);
		for (RegisteredListener listener : new ArrayList<RegisteredListener>(listeners)) {
			if (listener.plugin == plugin) {
				listeners.remove(listener);
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				listeners.add(new RegisteredListener(plugin, listener, method));
			}
		}
	}

	/** Calls every registered handler whose parameter takes the event. */
	public void callEvent(Event event) {
		for (RegisteredListener listener : new ArrayList<RegisteredListener>(listeners)) {
			if (listener.method.getParameterTypes()[0].isInstance(event)) {
				try {
					listener.method.invoke(listener.listener, event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + listener.plugin.getName(), e);
				}
			}
		}
	}

	private static class RegisteredListener {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		RegisteredListener(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}
}
