/* Stand-in for Bukkit's entry point, which no registry serves: its plug-in manager disables a plug-in. */
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
	public static PluginManager getPluginManager() {
		return new PluginManager();
	}

	public static class PluginManager {
		public void disablePlugin(JavaPlugin plugin) {
			// Only clears the flag; Bukkit also runs onDisable.
			plugin.setEnabled(false);
		}
	}
}
