/*
 * Walks the command map of the plugin description and prints one line for each entry. Each key is
 * a command name, and each value holds that command's plugin.yml settings.
 */
package me.net.oblafen;

import java.util.Map;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /dphelp. It tells the sender each command of plugin.yml with its description.
 */
public class CommandHelp implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandHelp(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dphelp"))
		{
			for(Map.Entry<String, Map<String, Object>> command : plugin.getDescription().getCommands().entrySet())
			{
				// A command with no description entry prints the word null, because string
				// concatenation turns a missing map value into that text.
				sender.sendMessage(plugin.tag+ChatColor.YELLOW+" /"+command.getKey()+ChatColor.WHITE+" "+command.getValue().get("description"));
			}
			return true;
		}
		return false;
	}
}
