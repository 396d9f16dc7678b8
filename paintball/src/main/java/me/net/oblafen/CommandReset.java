/*
 * Lets zenvalix.admin holders empty the kills and deaths maps that the hit handler fills and
 * /dpstats reads; anyone else gets a refusal and a log line.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /dpreset. It clears every player's kills and deaths.
 */
public class CommandReset implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandReset(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpreset"))
		{
			if(!(sender.hasPermission("zenvalix.admin")))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else
			{
				// After clearing, /dpstats shows 0 and 0 for everyone, because a missing name
				// reads as 0, and the next hit starts that name at 1 again.
				plugin.kills.clear();
				plugin.deaths.clear();
				sender.sendMessage(plugin.tag+ChatColor.GREEN+" everyone's kills and deaths are reset!");
			}
			return true;
		}
		return false;
	}
}
