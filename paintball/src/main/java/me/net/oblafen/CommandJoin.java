package me.net.oblafen;

import java.util.Arrays;
import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /dpjoin <blue|red>. What happens depends on whether plugin.start holds
 * plugin.startString. Before the game starts, joiners wait at the spectate point; after it starts,
 * they go straight to their team's spawn.
 */
public class CommandJoin implements CommandExecutor {
	
	paintballmain plugin;
	
	public CommandJoin(paintballmain instance) 
	{
		plugin = instance;
	}
	
	/**
	 * The typed label is matched, not cmd.getName(), so an alias for this command passes none of
	 * the checks below. Senders with a wrong argument count or an argument other than blue/red get
	 * no reply from this method.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args)
	{
		//if player types /dpjoin
		if(CommandLabel.equalsIgnoreCase("dpjoin"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage(plugin.tag+ChatColor.RED+" Only players can use that command!");
				return true;
			}
			// Any one of the three nodes is enough. A sender with none of them falls through to
			// return false.
			if(sender.hasPermission("zenvalix.admin") || sender.hasPermission("zenvalix.player") || sender.hasPermission("zenvalix.moderator"))
			{
			
				// A startString key in plugin.start marks a running game. This block covers
				// joining before /dpstart.
				if(!plugin.start.containsKey(plugin.startString))
				{
					//and the command has 1 arguments
					if(args.length == 1)
					{
							//and the argument is named blue
							if(args[0].equalsIgnoreCase("blue"))
							{
								//getting the player
								Player player = (Player) sender;
									
								//if the player is in neither team
								if(!plugin.blueTeam.contains(player) && !plugin.redTeam.contains(player))
								{
									//sending instructions on what to do
									player.sendMessage(plugin.tag+ChatColor.YELLOW+" You just joined team:"+ChatColor.BLUE+" Blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" if you want to quit paintball do "+ChatColor.BLUE+"/dpleave");
									player.sendMessage(plugin.tag+ChatColor.GOLD+" if everyone is ready do:"+ChatColor.YELLOW+" /dpstart");

									//adding the player to the blue team list
									plugin.blueTeam.add(player);
									
									//calling the joinBlue method for more information look in plugin.Methods
									plugin.Methods.joinBlue(player);
									
									//getting the spectate location
									int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
									// Each coordinate is read from "<world>.spectate.X/Y/Z" and
									// falls back to the world spawn block. For example, a world
									// named arena with only arena.spectate.X: 10 set gives x 10
									// with the spawn's y and z.
									int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
									int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
									// Integer coordinates give the block corner (10.0), not its
									// centre (10.5).
									player.teleport(new Location(player.getWorld(), x, y, z));
									
									// The snapshot must be taken before clear() below, otherwise
									// an empty inventory would be stored. Empty slots show up as
									// null entries in the list.
									ItemStack[] inv = player.getInventory().getContents();
						            List<ItemStack> invList = Arrays.asList(inv);
						            // The snapshot is keyed by player name, so a second join by
						            // the same name overwrites the first.
						            plugin.getConfig().set("Inventories."+player.getName(), invList);
						            // The config is written to disk at once so the snapshot
						            // survives a restart.
						            plugin.saveConfig();
									
									//clears the inventory
									player.getInventory().clear();
									
									// Survival is forced whatever mode the player had, and the
									// previous mode is not stored here.
									player.setGameMode(GameMode.SURVIVAL);
									
									//giving the player a wooden axe
									player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
											
									//setting the player some items
									player.getInventory().addItem(new ItemStack(Material.ENDER_PEARL, 1));
									player.getInventory().addItem(new ItemStack(Material.SLIME_BALL, 1));
									// Pushes the replaced inventory to the client's view.
									player.updateInventory();
									
								}
								//if the player is already in Blued tell him he is already in blue
								else if(plugin.blueTeam.contains(player))
								{
									// The player already belongs to a team, so membership stays as
									// it is and only a hint is sent.
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.BLUE+" blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								//if the players' team is redTeam tell him he is already in redTeam
								else if(plugin.redTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.RED+" red");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								return true;
							}
						
						//and the argument is named red
						if(args.length == 1)
						{
							// This is checked independently of "blue", so an argument matching
							// neither word does nothing.
							if(args[0].equalsIgnoreCase("red"))
							{
								//getting the player
								Player player = (Player) sender;
								
								//if the player is in neither team
								if(!plugin.redTeam.contains(player) && !plugin.blueTeam.contains(player))
								{
									//sendmessage what to do
									player.sendMessage(plugin.tag+ChatColor.WHITE+" inventory saved!");
									player.sendMessage(plugin.tag+ChatColor.YELLOW+" You just joined team:"+ChatColor.RED+" Red");
									player.sendMessage(plugin.tag+ChatColor.RED+" if you want to quit paintball do "+ChatColor.BLUE+"/dpleave");
									player.sendMessage(plugin.tag+ChatColor.GOLD+" if everyone is ready do:"+ChatColor.YELLOW+" /dpstart");
									
									//adding the player to the redTeam list
									plugin.redTeam.add(player);
									
									//calling the joinRed method for more information look in plugin.Methods
									plugin.Methods.joinRed(player);
									
									//getting the spectate location
									int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
									int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
									int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"spectate"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
									player.teleport(new Location(player.getWorld(), x, y, z));
									player.setGameMode(GameMode.SURVIVAL);
									
									// As in the blue branch, the snapshot must come before the
									// clear below.
									ItemStack[] inv = player.getInventory().getContents();
						            List<ItemStack> invList = Arrays.asList(inv);
						            plugin.getConfig().set("Inventories."+player.getName(), invList);
						            plugin.saveConfig();
						            
									//clearing the inventory
									player.getInventory().clear();
									player.setGameMode(GameMode.SURVIVAL);
									
									//setting the player some items
									player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
									player.getInventory().addItem(new ItemStack(Material.ENDER_PEARL));
									player.getInventory().addItem(new ItemStack(Material.SLIME_BALL));
									player.updateInventory();
									
								}
								//if the player is already in redTeam tell him he is already in redTeam
								else if(plugin.redTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.RED+" Red");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								//if the players' team is Blue tell him he is already in Blue
								else if(plugin.blueTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.BLUE+" blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								return true;
							}
						}
						
					}
				}
				// The game is already running. Joiners skip the spectate point and plugin.Methods
				// and are placed straight at their team spawn, like players moved by /dpstart.
				if(plugin.start.containsKey(plugin.startString))
				{
						
					//and the command has 1 arguments
					if(args.length == 1)
					{
							//and the argument is named blue
							if(args[0].equalsIgnoreCase("blue"))
							{
								//getting the player
								Player player = (Player) sender;
								
								//if the player is in neither team
								if(!plugin.blueTeam.contains(player) && !plugin.redTeam.contains(player))
								{
									//sending instructions on what to do
									player.sendMessage(plugin.tag+ChatColor.WHITE+" inventory saved");
									player.sendMessage(plugin.tag+ChatColor.YELLOW+" You just joined team:"+ChatColor.BLUE+" Blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" if you want to quit paintball do "+ChatColor.BLUE+"/dpleave");

									//adding the player to the blue team list
									plugin.blueTeam.add(player);
									
									//getting the blue team location
									int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
									// These are the same "<world>.blue.X/Y/Z" keys /dpstart uses,
									// with the world spawn block as the fallback.
									int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
									int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"blue"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
									player.teleport(new Location(player.getWorld(), x, y, z));
									
									// The inventory is still saved before clearing, exactly as in
									// a pre-start join.
									ItemStack[] inv = player.getInventory().getContents();
						            List<ItemStack> invList = Arrays.asList(inv);
						            plugin.getConfig().set("Inventories."+player.getName(), invList);
						            plugin.saveConfig();
									
									//clears the inventory
									player.getInventory().clear();
									
									player.setGameMode(GameMode.SURVIVAL);
									
									//giving the player a wooden axe
									player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
											
									//setting the player some items
									player.getInventory().addItem(new ItemStack(Material.ENDER_PEARL));
									player.getInventory().addItem(new ItemStack(Material.SLIME_BALL));
									player.updateInventory();
									
								}
								//if the player is already in Blued tell him he is already in blue
								else if(plugin.blueTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.BLUE+" blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								//if the players' team is redTeam tell him he is already in redTeam
								else if(plugin.redTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.RED+" red");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								return true;
							}
						
						//and the argument is named red
						if(args.length == 1)
						{
							if(args[0].equalsIgnoreCase("red"))
							{
								//getting the player
								Player player = (Player) sender;
								
								//if the player is in neither team
								if(!plugin.redTeam.contains(player) && !plugin.blueTeam.contains(player))
								{
									//sendmessage what to do
									player.sendMessage(plugin.tag+ChatColor.YELLOW+" You just joined team:"+ChatColor.RED+" Red");
									player.sendMessage(plugin.tag+ChatColor.RED+" if you want to quit paintball do "+ChatColor.BLUE+"/dpleave");
									
									//adding the player to the redTeam list
									plugin.redTeam.add(player);
									
									//getting some locations
									int x = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"X", player.getWorld().getSpawnLocation().getBlockX());
									// These are the same "<world>.red.X/Y/Z" keys /dpstart uses
									// for the red team.
									int y = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"Y", player.getWorld().getSpawnLocation().getBlockY());
									int z = plugin.getConfig().getInt(player.getWorld().getName()+"."+"red"+"."+"Z", player.getWorld().getSpawnLocation().getBlockZ());
									player.teleport(new Location(player.getWorld(), x, y, z));
									
									ItemStack[] inv = player.getInventory().getContents();
						            List<ItemStack> invList = Arrays.asList(inv);
						            plugin.getConfig().set("Inventories."+player.getName(), invList);
						            plugin.saveConfig();
						            
									//clearing the inventory
									player.getInventory().clear();
									player.setGameMode(GameMode.SURVIVAL);
									
									//setting the player some items
									player.getInventory().setItemInHand(new ItemStack(Material.WOOD_AXE));
									player.getInventory().addItem(new ItemStack(Material.ENDER_PEARL));
									player.getInventory().addItem(new ItemStack(Material.SLIME_BALL));
									player.updateInventory();
									
								}
								//if the player is already in redTeam tell him he is already in redTeam
								else if(plugin.redTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.RED+" Red");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								//if the players' team is Blue tell him he is already in Blue
								else if(plugin.blueTeam.contains(player))
								{
									player.sendMessage(plugin.tag+ChatColor.RED+" You are already in team"+ChatColor.BLUE+" blue");
									player.sendMessage(plugin.tag+ChatColor.RED+" do /dpleave if you wan't to get out of the team or if you want to change team");
								}
								return true;
							}
						}
						
					}
				}
			}
		}
		// Bukkit treats false as an unhandled command and sends the usage text. Only a blue or red
		// argument from a player with one of the nodes returns true above.
		return false;
	}
}
