/*
 * Implements /sc. A sender with staffchat.use has their words sent to every online player who also
 * has it, formatted with the configured prefix and message colour, and optionally logged to the
 * console. A sender without the permission gets not-have-permission, and an empty command gets
 * no-message.
 */
package jdt.staffchat.commands;

import java.util.logging.Level;

import jdt.staffchat.Main;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffChatCommand extends Command{
	
	private Main main;
	
	public StaffChatCommand(Main pl) {
		super("sc");
		this.main = pl;
	}
	
	public void execute(CommandSender sender, String[] args) {
		
		if(!sender.hasPermission("staffchat.use")) {
			sender.sendMessage(this.main.getMsg("not-have-permission"));
		} else if(args.length != 0 && args[0] != null) {
			// Each word is added with a space in front, so ["hi","all"] gives " hi all" and two
			// spaces appear after the colon.
			String mensaje = "";
			for(String mensajefor : args) {
				mensaje = mensaje + " " + mensajefor;
			}
			for(ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
				if(all.hasPermission("staffchat.use")) {
					mensaje = ChatColor.translateAlternateColorCodes('&', this.main.config.getString("messages-color") + mensaje);
					all.sendMessage(this.main.color(this.main.config.getString("prefix")) + " " + sender.getName() + ": " + mensaje);
				}
			}
			if(this.main.config.getBoolean("show-messages-in-console")) {
				this.main.getLogger().log(Level.INFO, this.main.config.getString("prefix") + " " + sender.getName() + ": " + mensaje);
			}
		} else {
			sender.sendMessage(this.main.getMsg("no-message"));
		}
	}
}
