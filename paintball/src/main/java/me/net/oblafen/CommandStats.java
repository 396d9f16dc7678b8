/*
 * Reads the sender's kills and deaths from the name-keyed maps that the snowball hit handler fills
 * and /dpreset empties, then sends both in one line. The console can run it too, and then its own
 * name is looked up.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /dpstats. It tells the sender their kills and deaths.
 */
public class CommandStats implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandStats(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpstats"))
		{
			// Any one of the three permissions is enough to use the command.
			if(!sender.hasPermission("zenvalix.admin") && !sender.hasPermission("zenvalix.moderator") && !sender.hasPermission("zenvalix.player"))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else
			{
				// A name with no entry has not hit or been hit yet.
				int kills = plugin.kills.containsKey(sender.getName()) ? plugin.kills.get(sender.getName()) : 0;
				// For a player with 3 hits and no entry in deaths, the line reads kills 3 and
				// deaths 0.
				int deaths = plugin.deaths.containsKey(sender.getName()) ? plugin.deaths.get(sender.getName()) : 0;
				sender.sendMessage(plugin.tag+ChatColor.YELLOW+" kills: "+ChatColor.GREEN+kills+ChatColor.YELLOW+" deaths: "+ChatColor.RED+deaths);
			}
			return true;
		}
		return false;
	}
}
