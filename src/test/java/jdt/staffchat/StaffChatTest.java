/*
 * Runs the staff-chat plug-in against a deep-stubbed Mockito ProxyServer and a real BungeeCord
 * PluginManager. Three mocked players with fixed permissions append every message they get, colour
 * stripped, to one buffer; ejecutar dispatches lines of the form "sender command" and returns and
 * clears that buffer, so each assertion compares exactly what players saw, in order.
 */
package jdt.staffchat;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class StaffChatTest {
	/**
	 * Static so the player mocks built during field initialisation can already stub getPlayer on
	 * it.
	 */
	private static final ProxyServer proxy = mock(ProxyServer.class, RETURNS_DEEP_STUBS);
	static {
		// Without this the deep stubs would return a mock player for any name; with it an unknown
		// name such as nadie gives null, while each jugador call overrides it for its own name.
		when(proxy.getPlayer(anyString())).thenReturn(null);
		ProxyServer.setInstance(proxy);
	}

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private final StringBuilder salida = new StringBuilder();
	private final Logger logger = mock(Logger.class);
	private final List<ProxiedPlayer> jugadores = List.of(jugador("alice", "staffchat.use", "privatemsg.use"), jugador("bob", "privatemsg.use"), jugador("carol"));
	private final PluginManager manager = new PluginManager(proxy);
	/**
	 * CALLS_REAL_METHODS keeps onEnable and getMsg real while setUp stubs the proxy, data folder
	 * and logger beneath them.
	 */
	private final Main main = mock(Main.class, CALLS_REAL_METHODS);

	private ProxiedPlayer jugador(String nombre, String... permisos) {
		ProxiedPlayer jugador = mock(ProxiedPlayer.class);
		when(jugador.getName()).thenReturn(nombre);
		when(proxy.getPlayer(nombre)).thenReturn(jugador);
		for (String permiso : permisos)
			when(jugador.hasPermission(permiso)).thenReturn(true);
		doAnswer(i -> salida.append(nombre + ": " + ChatColor.stripColor(i.getArgument(0)) + "\n")).when(jugador).sendMessage(anyString());
		return jugador;
	}

	@Before
	public void setUp() {
		when(proxy.getPlayers()).thenReturn(jugadores);
		when(proxy.getPluginManager()).thenReturn(manager);
		doReturn(proxy).when(main).getProxy();
		doReturn(carpeta.getRoot()).when(main).getDataFolder();
		doReturn(logger).when(main).getLogger();
		// Each test starts enabled, so config.yml has already been copied into the temporary
		// folder.
		main.onEnable();
	}

	private String ejecutar(String... lineas) {
		for (String linea : lineas) {
			// Splits at the first space only: "alice msg bob hola" runs "msg bob hola" as alice,
			// and the name consola selects the console.
			String[] partes = linea.split(" ", 2);
			manager.dispatchCommand(partes[0].equals("consola") ? proxy.getConsole() : proxy.getPlayer(partes[0]), partes[1]);
		}
		String texto = salida.toString();
		salida.setLength(0);
		return texto;
	}

	@Test
	public void staffChat() throws Exception {
		Path config = carpeta.getRoot().toPath().resolve("config.yml");
		// Renaming Staff to Equipo in the copied file and enabling again shows the prefix is read
		// from disk, not from the bundled resource.
		Files.writeString(config, Files.readString(config).replace("Staff", "Equipo"));
		main.onEnable();
		assertEquals("alice: [Equipo] alice:  hola\nbob: [Equipo] No tienes permiso.\nalice: [Equipo] Uso: /sc <mensaje>\n",
				ejecutar("alice sc hola", "bob sc hola", "alice sc"));
		verify(logger).log(Level.INFO, "&8[&cEquipo&8] alice: §b hola");
	}

	@Test
	public void mensajePrivado() {
		assertEquals("alice: [Yo -> bob] hola\nbob: [alice -> Yo] hola\n", ejecutar("alice msg bob hola"));
		verify(logger).info("§7[Spy] alice -> bob");
		assertEquals("carol: [MSG] No tienes permiso.\n" + "alice: [MSG] Uso: /msg <jugador> <mensaje>\n".repeat(2) + "alice: [MSG] Escribe un mensaje para bob.\n",
				ejecutar("carol msg bob hola", "alice msg", "alice msg nadie hola", "alice msg bob"));
		// With msg-enabled switched off at runtime, /msg sends nothing, not even a reply to the
		// sender.
		main.config.set("msg-enabled", false);
		assertEquals("", ejecutar("alice msg bob hola"));
	}

	@Test
	public void responder() {
		assertEquals("alice: [MSG] No tienes a quien responder.\n", ejecutar("alice reply hola", "consola r hola"));
		ejecutar("alice msg bob hola");
		assertEquals("bob: [Yo -> alice] bien\nalice: [bob -> Yo] bien\nalice: [MSG] Uso: /r <mensaje>\n", ejecutar("bob r bien", "alice responder"));
		verifyNoInteractions(proxy.getConsole());
	}

	@Test
	public void completarNombres() {
		List<String> nombres = new ArrayList<>();
		// Across these three calls, one by carol without privatemsg.use and one with msg-enabled
		// off, the collected completions total alice, bob and carol once each, and no chat message
		// is sent.
		manager.dispatchCommand(jugadores.get(0), "msg ", nombres);
		manager.dispatchCommand(jugadores.get(2), "msg ", nombres);
		main.config.set("msg-enabled", false);
		manager.dispatchCommand(jugadores.get(0), "msg ", nombres);
		assertEquals(List.of("alice", "bob", "carol"), nombres.stream().sorted().toList());
		assertEquals("", salida.toString());
	}
}
