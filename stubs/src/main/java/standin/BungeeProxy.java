/* Stand-in for the BungeeCord proxy: its own PluginManager loads plugins/*.jar; players come as name:perm,perm;
 * each input line "<player|console> <command>" runs as that sender, and one ending in a tab prints completions. */
package standin;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class BungeeProxy {
	static PluginManager pluginManager;

	public static void main(String[] args) throws Exception {
		Map<String, CommandSender> senders = new HashMap<>();
		List<ProxiedPlayer> players = new ArrayList<>();
		senders.put("console", sender(CommandSender.class, "console", null));
		for (String arg : args) {
			String[] parts = arg.split(":", 2);
			players.add(sender(ProxiedPlayer.class, parts[0], List.of(parts.length > 1 ? parts[1].split(",") : new String[0])));
			senders.put(parts[0], players.get(players.size() - 1));
		}
		ProxyServer proxy = new ByteBuddy().subclass(ProxyServer.class).implement(ProxyConfig.class).method(ElementMatchers.isAbstract())
			.intercept(InvocationHandlerAdapter.of((self, method, a) -> switch (method.getName()) {
				case "getLogger" -> Logger.getLogger("BungeeCord");
				case "getPluginManager" -> pluginManager;
				case "getPluginsFolder" -> new File("plugins");
				case "getPlayers" -> players;
				case "getPlayer" -> senders.get(a[0]) instanceof ProxiedPlayer player ? player : null;
				case "getConsole" -> senders.get("console");
				case "getDisabledCommands" -> List.of();
				case "getConfig" -> self;
				case "isLogCommands" -> false;
				// Any other proxy method throws UnsupportedOperationException, unlike a BungeeCord
				// proxy, which implements them all.
				default -> throw new UnsupportedOperationException(method.getName());
			})).make().load(BungeeProxy.class.getClassLoader()).getLoaded().getConstructor().newInstance();
		ProxyServer.setInstance(proxy);
		pluginManager = new PluginManager(proxy);
		pluginManager.detectPlugins(proxy.getPluginsFolder());
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] parts = in.nextLine().split(" ", 2);
			String command = parts.length > 1 ? parts[1].replaceFirst("^/", "") : "";
			List<String> completions = command.endsWith("\t") ? new ArrayList<>() : null;
			if (!senders.containsKey(parts[0]))
				System.out.println("Unknown sender: " + parts[0]);
			else if (!pluginManager.dispatchCommand(senders.get(parts[0]), command.replace("\t", ""), completions))
				System.out.println("Unknown command: " + command);
			else if (completions != null)
				System.out.println("[" + parts[0] + "] tab: " + String.join(" ", completions));
		}
	}

	static <T> T sender(Class<T> type, String name, List<String> permissions) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, a) -> switch (method.getName()) {
			case "getName" -> name;
			case "hasPermission" -> permissions == null || permissions.contains(a[0]);
			case "hashCode" -> System.identityHashCode(self);
			case "equals" -> self == a[0];
			case "sendMessage" -> {
				// Messages are printed to standard output with colours stripped instead of being
				// sent to a connected client.
				System.out.println("[" + name + "] " + ChatColor.stripColor((String) a[0]));
				yield null;
			}
			// Senders answer only name, permission, identity and message calls; any other method
			// throws, unlike a BungeeCord player or console.
			default -> throw new UnsupportedOperationException(method.getName());
		}));
	}
}
