/*
 * Prints the saludo entry from the ejemplo config, then stores the player name given as the first
 * argument in a SQLite table and prints every stored name.
 */
package example;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.plugin.java.JavaPlugin;

import darkpixel.itheenderyt.api.Config;
import darkpixel.itheenderyt.api.basededatos.sqlite.SQLite;

/* Example Bukkit plug-in using the darkpixel API; main makes and enables it, as a server would. */
public class Ejemplo extends JavaPlugin {
	static String jugador;

	public static void main(String[] args) {
		jugador = args[0];
		new Ejemplo().setEnabled(true);
	}

	@Override
	public void onEnable() {
		System.out.println(new Config(this, "ejemplo").getConfig().getString("saludo"));
		SQLite sqlite = new SQLite(this, "ejemplo", "CREATE TABLE IF NOT EXISTS jugadores (nombre TEXT)");
		sqlite.load();
		try {
			// The name is bound as a parameter, so any text is stored as given; rows pile up
			// across runs because the table is created only when absent.
			PreparedStatement ps = sqlite.getSQLConnection().prepareStatement("INSERT INTO jugadores VALUES (?)");
			ps.setString(1, jugador);
			ps.executeUpdate();
			ResultSet rs = sqlite.getSQLConnection().createStatement().executeQuery("SELECT nombre FROM jugadores");
			while (rs.next())
				System.out.println("Jugador guardado: " + rs.getString(1));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
