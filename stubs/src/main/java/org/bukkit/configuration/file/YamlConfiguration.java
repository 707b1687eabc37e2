// Stand-in for the server API's YamlConfiguration: values under dotted paths in nested maps, read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Options options = new Options();

	/** The file's values; a missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws SnakeYAML's exception out of here, where Bukkit logs it instead.
		if (file.exists()) {
			try (InputStream in = Files.newInputStream(file.toPath())) {
				Object values = new Yaml().load(in);
				if (values instanceof Map) {
					config.root = (Map<String, Object>) values;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	/** Writes the header as comment lines, then the values; parent folders are made. */
	public void save(File file) throws IOException {
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append("\n");
			}
		}
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		text.append(new Yaml(dumperOptions).dump(root));
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	public Options options() {
		return options;
	}

	/**
	 * A nested section comes back as a raw Map, not a ConfigurationSection, and no defaults are
	 * consulted.
	 */
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		// A null value stays as a key holding null, where Bukkit removes the key.
		node.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return (int) getDouble(path);
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public List<Double> getDoubleList(String path) {
		List<Double> list = new ArrayList<Double>();
		for (Number number : getNumberList(path)) {
			list.add(number.doubleValue());
		}
		return list;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		for (Number number : getNumberList(path)) {
			list.add(number.intValue());
		}
		return list;
	}

	/**
	 * String entries such as "5" are dropped here, where Bukkit parses them into numbers.
	 */
	private List<Number> getNumberList(String path) {
		List<Number> numbers = new ArrayList<Number>();
		if (get(path) instanceof List) {
			for (Object value : (List<?>) get(path)) {
				if (value instanceof Number) {
					numbers.add((Number) value);
				}
			}
		}
		return numbers;
	}

	public static class Options {
		private String header;

		public Options header(String header) {
			this.header = header;
			return this;
		}

		/**
		 * Ignores the flag, since this stub keeps no defaults.
		 */
		public Options copyDefaults(boolean copyDefaults) {
			return this;
		}
	}
}
