/*
 * Fixed Spanish error texts for the database code; the first three end in ": " so a cause can be
 * appended.
 */
package darkpixel.itheenderyt.api.basededatos.sqlite;

public class Errors {
	public static String sqlConnectionExecute() {
		return "No se pudo hacer la conexión a la base de datos: ";
	}

	public static String sqlConnectionClose() {
		return "No se pudo cerrar la conexión a la base de datos: ";
	}

	public static String noSQLConnection() {
		return "No se pudo recibir la conexión a la base de datos: ";
	}

	public static String noTableFound() {
		return "Error: No se encontró la tabla";
	}
}
