/*
 * Lets admin or moderator holders end a game that is marked by the startString key in the start
 * map. Once the key is removed, every red and blue player is told and teleported to their own
 * world's spectate point through CommandSpectate.spectatePoint.
 */
package me.net.oblafen;

import java.util.ArrayList;
import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /dpstop. It clears the running mark that /dpstart sets and sends both teams to the
 * spectate point; the teams stay, so /dpstart can start again.
 */
public class CommandStop implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandStop(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpstop"))
		{
			if(!(sender.hasPermission("zenvalix.admin")) && !(sender.hasPermission("zenvalix.moderator")))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else if(plugin.start.containsKey(plugin.startString))
			{
				plugin.start.remove(plugin.startString);
				
				// The teams are copied into a new list before the loop, so the team lists are left
				// unchanged, and a player on both teams is messaged and teleported twice.
				List<Player> players = new ArrayList<Player>(plugin.redTeam);
				players.addAll(plugin.blueTeam);
				for(Player teamplayer : players)
				{
					teamplayer.sendMessage(plugin.tag+ChatColor.GOLD+" the game stopped!");
					teamplayer.teleport(CommandSpectate.spectatePoint(plugin, teamplayer));
				}
				sender.sendMessage(plugin.tag+ChatColor.GOLD+" game stopped, to start it again use /dpstart");
			}
			else
			{
				// Without the key, nothing changes and only the sender is told.
				sender.sendMessage(plugin.tag+ChatColor.GOLD+" no game is running!");
			}
			return true;
		}
		return false;
	}
}
