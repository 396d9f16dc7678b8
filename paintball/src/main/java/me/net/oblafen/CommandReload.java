/*
 * Lets only holders of zenvalix.admin reread config.yml; anyone else gets a refusal message and a
 * log line. The reload replaces the config held in memory, so values set but not yet saved are
 * lost.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /dpreload. It reads config.yml from disk again.
 */
public class CommandReload implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandReload(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpreload"))
		{
			if(!(sender.hasPermission("zenvalix.admin")))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else
			{
				plugin.reloadConfig();
				sender.sendMessage(plugin.tag+ChatColor.GREEN+" config reloaded!");
			}
			// Both the refused and the done cases return true, so Bukkit never adds its usage text
			// here.
			return true;
		}
		return false;
	}
}
