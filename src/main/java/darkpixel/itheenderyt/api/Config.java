/*
 * Wraps one YAML file in the plugin's data folder and keeps its parsed contents in memory. The
 * constructor loads the file. Only when the file is missing on disk does it call reloadConfig and
 * then saveConfig, which write out the bundled resource's values; if that fails, the plugin is
 * disabled. Both methods set the file field the first time they need it, so either may run first.
 */
package darkpixel.itheenderyt.api;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {
	protected JavaPlugin pl;
	protected String configName;
	private File configFile;
	private FileConfiguration config;

	/**
	 * A name such as "config" becomes "config.yml", and that one name is used for both the disk
	 * file and the resource inside the jar.
	 */
	public Config(JavaPlugin instance, String nombre) {

		if (!nombre.endsWith(".yml")) {
			nombre = nombre + ".yml";
		}

		pl = instance;
		this.configName = nombre;

		File df = new File(pl.getDataFolder(), nombre);
		this.config = YamlConfiguration.loadConfiguration(df);

		if (!df.exists()) {
			try {
				reloadConfig();
				saveConfig();
			} catch (Exception ex) {
				pl.getLogger().log(Level.SEVERE, "Ha ocurrido un error al cargar " + nombre, ex);
				pl.getLogger().info("Desabilitando plugin debido al error");
				Bukkit.getPluginManager().disablePlugin(pl);
			}
		}

	}

	@SuppressWarnings("deprecation")
	public void reloadConfig() {
		if (this.configFile == null)
			this.configFile = new File(pl.getDataFolder(), this.configName);
		// Reads the disk copy again, then puts the jar resource under it as defaults; copyDefaults
		// and the save write missing keys to disk and leave present ones unchanged.
		this.config = YamlConfiguration.loadConfiguration(this.configFile);
		InputStream defResource = pl.getResource(this.configName);
		if (defResource != null) {
			InputStreamReader defStream = new InputStreamReader(defResource);
			YamlConfiguration defData = YamlConfiguration.loadConfiguration(defStream);
			this.config.setDefaults(defData);
			this.config.options().copyDefaults(true);
			saveConfig();
		} else {
			pl.getLogger().log(Level.SEVERE, "No se encontro " + configName + " en el codigo fuente.");
			pl.getLogger().info("Desabilitando plugin...");
			Bukkit.getPluginManager().disablePlugin(pl);
		}
	}

	public void saveConfig() {
		try {
			if (this.configFile == null)
				this.configFile = new File(pl.getDataFolder(), this.configName);
			this.config.save(this.configFile);
		} catch (Exception e) {
			pl.getLogger().log(Level.WARNING, "Error al guardar " + this.configName, e);
		}
	}

	public FileConfiguration getConfig() {
		return this.config;
	}
}
