package jdt.staffchat.commands;

import java.util.HashSet;
import java.util.Set;

import jdt.staffchat.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

/**
 * /msg: sends a private message and records both players as each other's reply partner.
 */
public class PrivateMsgCommand extends Command implements TabExecutor{
	
	private Main main;
	
	public PrivateMsgCommand(Main pl) {
		super("msg");
		main = pl;
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// When disabled, the command does nothing and sends no message.
		if (!main.config.getBoolean("msg-enabled"))return;
		if (!sender.hasPermission("privatemsg.use")) {
			sender.sendMessage(getMsgMsg("not-have-permission-priv-msg"));
			return;
		}
			if (args.length == 0) {
				sender.sendMessage(getMsgMsg("please-enter-a-playername"));
				return;
			}
			// Null when no online player has that name; this gives the same message as a missing
			// name.
			ProxiedPlayer target = main.getProxy().getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage(getMsgMsg("please-enter-a-playername"));
				return;
			}
			if (args.length == 1) {
				sender.sendMessage(getMsgMsg("please-enter-a-message").replaceAll("%player%", args[0]));
				return;
			}
			String message = "";
			for (String msg : args) {
				// Skips the args[0] element by reference. Every other word gets a leading space,
				// so ["Bob","hi","there"] gives " hi there".
				if (msg != args[0]) {
					message = message + " " + msg;
				}
			}
			// %message% uses replace, not replaceAll, so the message text is inserted literally.
			String finalMsgtoSender = main.color(main.config.getString("message-send-format")).replaceAll("%player%", target.getName()).replace("%message%", message);
			String finalMsgtoTarget = main.color(main.config.getString("message-received-format")).replaceAll("%player%", sender.getName()).replace("%message%", message);
			sender.sendMessage(finalMsgtoSender);
			target.sendMessage(finalMsgtoTarget);
			if (sender instanceof ProxiedPlayer) {
				ProxiedPlayer pp = (ProxiedPlayer) sender;
				// Both directions are stored so either side can /reply. A newer conversation
				// overwrites the older entry.
				ReplyCommand.replies.put(pp, target);
				ReplyCommand.replies.put(target, pp);				
			}
			// A message sent from the console is not logged again to the console.
			if (main.config.getBoolean("show-private-msg-in-console") && sender != main.getProxy().getConsole()) {
				String consolemsg = main.color(main.config.getString("console-spy-format")).replaceAll("%player%", sender.getName()).replaceAll("%target%", target.getName());
				main.getLogger().info(consolemsg);
			}
		}
	@Override
	public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
		if (!main.config.getBoolean("msg-enabled"))return new HashSet<>();
		if (!sender.hasPermission("privatemsg.use"))return new HashSet<>();
		Set<String> players = new HashSet<>();
		if (args.length == 1) {
			// An empty result is returned as a set holding one empty string.
			if (main.getProxy().getPlayers() == null) {
				players.add("");
				return players;
			}
			for (ProxiedPlayer proxiedPlayer : main.getProxy().getPlayers()) {
				players.add(proxiedPlayer.getName());
			}
			return players;
		}
		players.add("");
		return players;
	}
	/**
	 * Static and read through Main.instance so ReplyCommand can use it without a Main reference.
	 */
	static String getMsgMsg(String path) {
		return Main.instance.color(Main.instance.config.getString("msg-prefix") + " " + Main.instance.config.getString(path));
	}

}
