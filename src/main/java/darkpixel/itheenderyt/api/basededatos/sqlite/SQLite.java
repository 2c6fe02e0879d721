/*
 * Opens a SQLite file in the plugin data folder through the JDBC driver and runs one startup
 * statement. The two constructors differ only in whether that statement is SQL text or a prepared
 * statement, and both add ".db" when it is missing. load gets the connection, runs the statement,
 * then calls the inherited initialize.
 */
package darkpixel.itheenderyt.api.basededatos.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class SQLite extends Database {
	protected JavaPlugin pl;

	private String inicial = null;
	private PreparedStatement psInicial;
	String dbname;

	public SQLite(JavaPlugin instance, String filename, String consultaInicial) {
		super(instance);
		this.pl = instance;
		if (!filename.endsWith(".db"))
			filename = filename + ".db";
		this.dbname = filename;

		this.inicial = consultaInicial;
	}

	public SQLite(JavaPlugin instance, String filename, PreparedStatement consultaInicial) {
		super(instance);
		this.pl = instance;
		if (!filename.endsWith(".db"))
			filename = filename + ".db";
		this.dbname = filename;

		this.psInicial = consultaInicial;
	}

	@Override
	public Connection getSQLConnection() {
		File dbFile = new File(this.pl.getDataFolder(), this.dbname);
		if (!dbFile.exists()) {
			try {
				dbFile.createNewFile();
			} catch (Exception e) {
				this.pl.getLogger().log(Level.SEVERE, "Error escribiendo el archivo: " + this.dbname);
				Bukkit.getPluginManager().disablePlugin(this.plugin);
			}
		}
		try {
			if (this.connection != null && !this.connection.isClosed())
				return this.connection;
			Class.forName("org.sqlite.JDBC");
			this.connection = DriverManager.getConnection("jdbc:sqlite:" + dbFile);
			return this.connection;
		} catch (Exception ex) {
			this.pl.getLogger().log(Level.SEVERE, "Error iniciando SQLite:", ex);
			Bukkit.getPluginManager().disablePlugin(this.plugin);
			return null;
		}
	}

	@Override
	public void load() {
		this.connection = getSQLConnection();
		try {
			Statement s = this.connection.createStatement();
			// Each constructor sets only one of the two fields, so exactly one branch applies; the
			// text form is checked first.
			if (this.inicial != null) {
				s.executeUpdate(this.inicial);
			} else if (this.psInicial != null) {
				this.psInicial.execute();
			}
			s.close();
		} catch (SQLException e) {
			this.pl.getLogger().log(Level.SEVERE, "Ha ocurrido un error cargando SQLite:", e);
		}
		initialize();
	}
}
