/*
 * Handles /reply, with the aliases r and responder, by passing the message to the private-message
 * command with the stored partner's name in front. The static replies map is keyed by the sender
 * and is only read here. The checks run in this order: the sender is a player, msg-enabled is on,
 * the sender has permission, a partner is stored, and a message was given.
 */
package jdt.staffchat.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jdt.staffchat.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class ReplyCommand extends Command {
	static HashMap<ProxiedPlayer, ProxiedPlayer> replies = new HashMap<>();

	public ReplyCommand() {
		super("reply", null, new String[] { "r", "responder" });
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}
		ProxiedPlayer player = (ProxiedPlayer) sender;
		if (!Main.instance.config.getBoolean("msg-enabled"))return;
		if (!player.hasPermission("privatemsg.use")) {
			player.sendMessage(PrivateMsgCommand.getMsgMsg("not-have-permission-priv-msg"));
			return;
		}
		if (replies.get(player) == null) {
			player.sendMessage(PrivateMsgCommand.getMsgMsg("no-player-to-reply"));
			return;
		}
		if (args.length == 0) {
			player.sendMessage(PrivateMsgCommand.getMsgMsg("please-enter-a-message-to-reply"));
			return;
		}
		List<String> targetArgs = new ArrayList<>();
		// If the partner's name is P and the args are ["hi","there"], the forwarded args are
		// ["P","hi","there"].
		targetArgs.add(replies.get(player).getName());
		targetArgs.addAll(Arrays.asList(args));
		Main.privmsgcmd.execute(sender, targetArgs.toArray(new String[0]));
	}
}
