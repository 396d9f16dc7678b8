/*
 * Accepts only a player sender with zenvalix.admin. It then passes the fixed place name spectate
 * to CommandSetSpawn.setPlace, which writes the block coordinates and saves the config at once.
 */
package me.net.oblafen;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /dpsetspectate. It stores the sender's block position under "<world>.spectate.X/Y/Z",
 * where players wait for the game to start.
 */
public class CommandSetSpectate implements CommandExecutor{
	
	paintballmain plugin;
	
	public CommandSetSpectate(paintballmain instance) 
	{
		plugin = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("dpsetspectate"))
		{
			// The console is turned away first because the command needs the sender's location.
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
			}
			else
			{
				// The key uses the player's current world, so each world keeps its own spectate
				// point; running this again in the same world overwrites X, Y and Z.
				CommandSetSpawn.setPlace(plugin, player, "spectate");
				player.sendMessage(plugin.tag+ChatColor.GREEN+" spectate point set!");
			}
			return true;
		}
		return false;
	}
}
