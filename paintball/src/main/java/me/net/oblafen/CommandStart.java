/*
 * Starts a paintball round for admins and moderators. When the shared start map lacks the start
 * key, every red-team and blue-team player is teleported to their team's configured spot and told
 * which block gives ammo, and then the key is stored to mark the game as running. While the key is
 * present, the sender is only told that the game is already running.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandStart implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandStart(paintballmain instance) 
	{
		plugin = instance;
	}
	
	//if the command is /dpstart execute
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		// Matches the registered command name rather than the typed label, so aliases of dpstart
		// also reach this code.
		if(cmd.getName().equalsIgnoreCase("dpstart"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" Only players can use that command!");
				// Returning here keeps the console from reaching the Player cast below, which
				// would throw a ClassCastException.
				return true;
			}
			//making the sender a player;
			Player player = (Player) sender;
			
			//if the sender is neither admin nor moderator send sender message
			if(!(sender.hasPermission("zenvalix.admin")) && !(sender.hasPermission("zenvalix.moderator")))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" You don't have the permission to use that command!");
				// No return follows, so the method still reaches the final return true and Bukkit
				// does not print the usage text.
				plugin.logger.info(sender.getName() + " tried to use a command, failed: no permission!");
			}
			//else if the sender has permission execute
			else
			{
				if(!plugin.start.containsKey(plugin.startString))
				{
					//for every player in redTeam-list
					for(Player redplayer : plugin.redTeam)
					{
						//get x y z 
						int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
						int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
						int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
						
						//getting the material id
						int blockid = plugin.getConfig().getInt("ReloadBlockID");
						//getting the material name
						String blockname = Material.getMaterial(blockid).name();
						
						//tell the players the game started
						redplayer.sendMessage(plugin.tag+ChatColor.GREEN+" game started right click on the "+ChatColor.RED+blockname+ChatColor.GREEN+" to get ammo!!");
						//and tp him to x, y, z
						redplayer.teleport(new Location(player.getWorld(), x, y, z));
					}
					
					for(Player blueplayer : plugin.blueTeam)
					{
						// The keys are built from the sender's world name, so in a world named
						// world they are world.blue.X, Y and Z. A missing key falls back to that
						// world's spawn block, and players are sent into the sender's world even
						// if they stand elsewhere.
						int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
						int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
						int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
						
						int blockid = plugin.getConfig().getInt("ReloadBlockID");
						String blockname = Material.getMaterial(blockid).name();
						
						blueplayer.sendMessage(plugin.tag+ChatColor.GREEN+" game started right click on the "+ChatColor.RED+blockname+ChatColor.GREEN+" to get ammo!!");
						blueplayer.teleport(new Location(player.getWorld(), x, y, z));
					}
					// Set only after both teams are moved. CommandJoin checks this key to send
					// late joiners to their team spot instead of the spectate spot.
					plugin.start.put(plugin.startString, plugin.startString);
				}
				else if(plugin.start.containsKey(plugin.startString))
				{
					sender.sendMessage(plugin.tag+ChatColor.GOLD+" the game is already running!");
					sender.sendMessage(plugin.tag+ChatColor.GOLD+" to stop the game use /dpstop");
				}
			}
			return true;
		}
		// Any other command name returns false, which makes Bukkit show the usage text.
		return false;
	}
}
