/* Stand-in for Bukkit's JavaPlugin: name, data folder (plugins/<name>), logger, bundled files, enabled state. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

public abstract class JavaPlugin {
	private boolean enabled;

	public void onEnable() {
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	public File getDataFolder() {
		return new File("plugins", getName());
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Public here and never calls onDisable, unlike Bukkit's protected setEnabled, which calls
	 * onDisable when disabling.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		getLogger().info((enabled ? "Enabling " : "Disabling ") + getName());
		if (enabled)
			onEnable();
	}
}
