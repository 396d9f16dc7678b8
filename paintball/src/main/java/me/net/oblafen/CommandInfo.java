/*
 * Builds one chat line from the plugin description, joining the author list with commas, and sends
 * it to whoever ran the command, console included.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Handles /dpinfo. It tells the sender the plug-in's name, version and author from plugin.yml.
 */
public class CommandInfo implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandInfo(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpinfo"))
		{
			PluginDescriptionFile pdfFile = plugin.getDescription();
			// With no authors listed, String.join gives an empty string, so the line ends with the
			// word by.
			sender.sendMessage(plugin.tag+ChatColor.YELLOW+" "+pdfFile.getName()+" version "+pdfFile.getVersion()+" by "+String.join(", ", pdfFile.getAuthors()));
			return true;
		}
		return false;
	}
}
