/*
 * Tests the darkpixel Config and SQLite helpers against an anonymous JavaPlugin whose data folder
 * is a temporary directory and whose logger is a Mockito mock, so written files and logged errors
 * can be checked.
 */
package darkpixel.itheenderyt.api;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import darkpixel.itheenderyt.api.basededatos.sqlite.SQLite;

public class ApiTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private final Logger logger = mock(Logger.class);
	private final JavaPlugin plugin = new JavaPlugin() {
		public File getDataFolder() {
			return carpeta.getRoot();
		}

		public Logger getLogger() {
			return logger;
		}
	};

	@Test
	public void config() throws Exception {
		Config config = new Config(plugin, "ejemplo");
		config.getConfig().set("saludo", "cambiado");
		config.saveConfig();
		// A second Config opened as "ejemplo.yml" reads the value saved through "ejemplo", so both
		// spellings must name the same file.
		assertEquals("cambiado", new Config(plugin, "ejemplo.yml").getConfig().getString("saludo"));
		// After the file is overwritten with only tabla and reloaded, saludo still reads the value
		// from the bundled ejemplo.yml resource, which therefore acts as a default.
		Files.writeString(new File(carpeta.getRoot(), "ejemplo.yml").toPath(), "tabla: t");
		config.reloadConfig();
		assertEquals("t Hola desde ejemplo.yml", config.getConfig().getString("tabla") + " " + config.getConfig().getString("saludo"));
		// Enabling first lets the assertion below show that a Config for a name with no bundled
		// resource disables the plug-in.
		plugin.setEnabled(true);
		new Config(plugin, "nada");
		verify(logger).log(Level.SEVERE, "No se encontro nada.yml en el codigo fuente.");
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void sqlite() throws Exception {
		SQLite sqlite = new SQLite(plugin, "datos", "CREATE TABLE t (x)");
		sqlite.load();
		sqlite.getSQLConnection().createStatement().execute("INSERT INTO t VALUES (1)");
		assertTrue(sqlite.getSQLConnection().createStatement().executeQuery("SELECT x FROM t").next());
		// The setup can also be a PreparedStatement made on a connection to the same otra.db file;
		// the later SELECT only succeeds if table t was created.
		sqlite = new SQLite(plugin, "otra", DriverManager.getConnection("jdbc:sqlite:" + carpeta.getRoot() + "/otra.db").prepareStatement("CREATE TABLE t (x)"));
		sqlite.load();
		sqlite.getSQLConnection().createStatement().executeQuery("SELECT x FROM t");
		verifyNoInteractions(logger);
		// Setup SQL that fails is logged at SEVERE with its SQLException instead of being thrown,
		// and the connection stays open.
		sqlite = new SQLite(plugin, "otra", "NO ES SQL");
		sqlite.load();
		verify(logger).log(eq(Level.SEVERE), eq("Ha ocurrido un error cargando SQLite:"), any(SQLException.class));
		assertFalse(sqlite.getSQLConnection().isClosed());
	}
}
