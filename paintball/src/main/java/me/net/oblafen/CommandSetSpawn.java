package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /dpsetspawn <red|blue>. It stores the sender's block position under
 * "<world>.red.X/Y/Z" or "<world>.blue.X/Y/Z", the keys /dpjoin, /dpstart and a hit read.
 */
public class CommandSetSpawn implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandSetSpawn(paintballmain instance) 
	{
		plugin = instance;
	}
	
	/**
	 * Stores the player's block position under "<world>.<place>.X/Y/Z" and saves the config.
	 */
	static void setPlace(paintballmain plugin, Player player, String place)
	{
		String path = player.getWorld().getName()+"."+place+".";
		plugin.getConfig().set(path+"X", player.getLocation().getBlockX());
		plugin.getConfig().set(path+"Y", player.getLocation().getBlockY());
		plugin.getConfig().set(path+"Z", player.getLocation().getBlockZ());
		plugin.saveConfig();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpsetspawn"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" Only players can use that command!");
				return true;
			}
			Player player = (Player) sender;
			
			if(!(sender.hasPermission("zenvalix.admin")))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
				return true;
			}
			// Any argument but red or blue sets nothing, and the usage is sent.
			if(args.length == 1 && (args[0].equalsIgnoreCase("red") || args[0].equalsIgnoreCase("blue")))
			{
				String team = args[0].toLowerCase();
				setPlace(plugin, player, team);
				player.sendMessage(plugin.tag+ChatColor.GREEN+" spawn of team "+team+" set!");
				return true;
			}
		}
		return false;
	}
}
