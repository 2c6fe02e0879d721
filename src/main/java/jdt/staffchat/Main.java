/*
 * BungeeCord plug-in that, on enable, copies the bundled config.yml into its data folder if none
 * exists there, loads that file, and registers the staff-chat, private-message and reply commands.
 * Any IOException is rethrown unchecked, so a failed copy or load stops onEnable before any
 * command is registered.
 */
package jdt.staffchat;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import jdt.staffchat.commands.PrivateMsgCommand;
import jdt.staffchat.commands.ReplyCommand;
import jdt.staffchat.commands.StaffChatCommand;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Main extends Plugin {
	public static Main instance;
	public static PrivateMsgCommand privmsgcmd;
	public Configuration config;

	@Override
	public void onEnable() {
		instance = this;
		File file = new File(getDataFolder(), "config.yml");
		try {
			if (!file.exists()) {
				getDataFolder().mkdirs();
				Files.copy(getResourceAsStream("config.yml"), file.toPath());
			}
			this.config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		privmsgcmd = new PrivateMsgCommand(this);
		getProxy().getPluginManager().registerCommand(this, new StaffChatCommand(this));
		getProxy().getPluginManager().registerCommand(this, privmsgcmd);
		getProxy().getPluginManager().registerCommand(this, new ReplyCommand());
	}

	public String color(String texto) {
		return ChatColor.translateAlternateColorCodes('&', texto);
	}

	public String getMsg(String path) {
		// The prefix and the entry at path are joined by one space before & codes are translated,
		// so codes in either part become colours in the result.
		return color(this.config.getString("prefix") + " " + this.config.getString(path));
	}
}
