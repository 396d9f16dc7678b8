/*
 * Sends a player who holds any of the three zenvalix permissions to the spectate point.
 * spectatePoint, which /dpstop also uses, reads three integer keys under the player's world name
 * and builds a Location from them.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /dpspectate. It teleports the sender to the spectate point.
 */
public class CommandSpectate implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandSpectate(paintballmain instance) 
	{
		plugin = instance;
	}
	
	/**
	 * The spectate point of the player's world, read as /dpjoin reads it: each of
	 * "<world>.spectate.X/Y/Z" falls back to that axis of the world spawn block.
	 */
	static Location spectatePoint(paintballmain plugin, Player player)
	{
		// For a world named arena with only arena.spectate.Y set to 70 and the world spawn block
		// at 10, 64, -5, the result is 10, 70, -5.
		int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
		int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
		int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
		// Whole block numbers give the block's corner, with yaw and pitch 0, so the player faces
		// the default direction.
		return new Location(player.getWorld(), x, y, z);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpspectate"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" Only players can use that command!");
				return true;
			}
			Player player = (Player) sender;
			
			// Any one of the three permissions is enough to use the command.
			if(!sender.hasPermission("zenvalix.admin") && !sender.hasPermission("zenvalix.moderator") && !sender.hasPermission("zenvalix.player"))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else
			{
				// The point is worked out from the sender's own world each time, so players in
				// different worlds go to different points.
				player.teleport(spectatePoint(plugin, player));
				player.sendMessage(plugin.tag+ChatColor.GREEN+" you are at the spectate point");
			}
			return true;
		}
		return false;
	}
}
