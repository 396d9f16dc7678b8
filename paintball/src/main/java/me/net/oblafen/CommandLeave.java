/*
 * First makes sure the sender is a player, holds one of the three zenvalix permissions and is on a
 * team. It then takes them off both team lists, puts back the inventory list stored in the config
 * and teleports them to their world's spawn.
 */
package me.net.oblafen;

import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /dpleave. A player on a team leaves it, gets back the inventory /dpjoin saved under
 * "Inventories.<name>" and goes to the world spawn.
 */
public class CommandLeave implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandLeave(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpleave"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" Only players can use that command!");
				return true;
			}
			Player player = (Player) sender;
			
			// Any one of the admin, moderator or player permissions is enough; without all three
			// the attempt is logged and nothing else changes.
			if(!sender.hasPermission("zenvalix.admin") && !sender.hasPermission("zenvalix.moderator") && !sender.hasPermission("zenvalix.player"))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			else if(plugin.redTeam.contains(player) || plugin.blueTeam.contains(player))
			{
				// Both removes always run, so a player listed on both teams leaves both; removing
				// from a list that lacks the player changes nothing.
				plugin.redTeam.remove(player);
				plugin.blueTeam.remove(player);
				
				// The saved list holds one entry a slot, null for an empty one.
				List<?> invList = plugin.getConfig().getList("Inventories."+player.getName());
				// With no saved list, the current inventory is kept, but the player still leaves
				// the team and is teleported.
				if(invList != null)
				{
					player.getInventory().setContents(invList.toArray(new ItemStack[0]));
					// Resends the contents so the client shows the restored items.
					player.updateInventory();
				}
				player.teleport(player.getWorld().getSpawnLocation());
				player.sendMessage(plugin.tag+ChatColor.YELLOW+" You left paintball, your inventory is back!");
			}
			else
			{
				player.sendMessage(plugin.tag+ChatColor.RED+" You are in no team!");
			}
			// Every player path returns true, so Bukkit adds no usage text after a refusal.
			return true;
		}
		return false;
	}
}
