/* Stand-in for Bukkit's FileConfiguration: top-level values over defaults, saved as YAML by snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
	protected final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public String getString(String path) {
		Object value = values.getOrDefault(path, defaults == null ? null : defaults.getString(path));
		return value == null ? null : value.toString();
	}

	/**
	 * Setting null stores a null entry that hides the default, unlike Bukkit, where set with null
	 * removes the key.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null)
			defaults.values.forEach(values::putIfAbsent);
		file.getParentFile().mkdirs();
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml().dump(values, writer);
		}
	}
}
