/*
 * Abstract base for a plug-in's SQL storage: subclasses supply getSQLConnection and load, and
 * initialize stores whatever connection they return.
 */
package darkpixel.itheenderyt.api.basededatos.sqlite;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class Database {
	protected JavaPlugin plugin;
	protected Connection connection;

	public Database(JavaPlugin instance) {
		this.plugin = instance;
	}

	public abstract Connection getSQLConnection();

	public abstract void load();

	public void initialize() {
		this.connection = getSQLConnection();
		try {
			// A null or closed connection is only logged, not thrown, so connection may still be
			// null or closed after initialize returns.
			if (this.connection == null || this.connection.isClosed())
				this.plugin.getLogger().log(Level.SEVERE, Errors.noSQLConnection());
		} catch (SQLException ex) {
			this.plugin.getLogger().log(Level.SEVERE, Errors.noSQLConnection(), ex);
		}
	}
}
