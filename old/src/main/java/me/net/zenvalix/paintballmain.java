/*
 * Main class of a Bukkit snowball paintball plugin. Enabling it registers this class as an event
 * listener and binds twelve "dp" commands to executors that each receive this instance. It also
 * holds the team lists, location maps and per-player counters shared by those executors and by the
 * two event handlers here. Right-clicking an iron block gives a team member 20 ammo, and
 * right-clicking the air with a wooden axe spends one to fire a snowball. A snowball hit from one
 * player on another records a kill and a death when either player is on a team.
 */
package me.net.zenvalix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import me.net.oblafen.CommandHelp;
import me.net.oblafen.CommandInfo;
import me.net.oblafen.CommandJoin;
import me.net.oblafen.CommandLeave;
import me.net.oblafen.CommandReload;
import me.net.oblafen.CommandReset;
import me.net.oblafen.CommandSetSpawn;
import me.net.oblafen.CommandSetSpectate;
import me.net.oblafen.CommandSpectate;
import me.net.oblafen.CommandStart;
import me.net.oblafen.CommandStats;
import me.net.oblafen.CommandStop;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class paintballmain extends JavaPlugin implements Listener {

	public String tag = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ZenvaLix" + ChatColor.GOLD + "]";
	public Logger logger = Logger.getLogger("Minecraft");
	paintballmain plugin;
	CommandSetSpawn commandSetSpawn;
	public List<Player> redTeam = new ArrayList<Player>();
	public List<Player> blueTeam = new ArrayList<Player>();
	public Map<String, Location> blueteamspawn = new HashMap<String, Location>();
	public Map<String, Location> redteamspawn = new HashMap<String, Location>();
	public Map<String, Location> specatelocation = new HashMap<String, Location>();
	/**
	 * Kill and death tallies keyed by player name; a missing key means no hits yet, and the damage
	 * handler creates or increments the entries.
	 */
	public HashMap<String, Integer> kills = new HashMap<String, Integer>();
	public HashMap<String, Integer> deaths = new HashMap<String, Integer>();
	public HashMap<String, String> start = new HashMap<String, String>();
	public String startString = "startstring";
	public String redteamspawnplace = "redteamspawnplace";
	public String blueteamspawnplace = "blueteamspawnplace";
	public String spectateplace = "spectateplace";
	/**
	 * Remaining shots per player name: set to 20 on each refill and lowered by one per shot.
	 */
	HashMap<String, Integer> snowballhash = new HashMap<String, Integer>();

	public void onDisable() {
		
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been disabled!");
		// Writes the plugin's in-memory configuration to its config file before shutdown.
		this.saveConfig();
	}

	public void onEnable() {

		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been enabled!");
		plugin = this;
		commandSetSpawn = new CommandSetSpawn(this);
		PluginManager pm = this.getServer().getPluginManager();
		// Registers this class's @EventHandler methods; without this call neither the hit tracking
		// nor the ammo handling would ever run.
		pm.registerEvents(this, this);

		// Metrics
		try {
			Metrics metrics = new Metrics(this);
			// A failing start throws IOException, which is swallowed below so that command
			// registration still runs.
			metrics.start();
		} catch (IOException e) {
		}

		// Commands
		CommandExecutor CommandSetSpawn = new CommandSetSpawn(this);
		// getCommand finds only commands declared in the plugin description, so each name used
		// here must be declared there.
		this.getCommand("dpsetspawn").setExecutor(CommandSetSpawn);
		CommandExecutor CommandHelp = new CommandHelp(this);
		this.getCommand("dphelp").setExecutor(CommandHelp);
		CommandExecutor CommandInfo = new CommandInfo(this);
		this.getCommand("dpinfo").setExecutor(CommandInfo);
		CommandExecutor CommandJoin = new CommandJoin(this);
		this.getCommand("dpjoin").setExecutor(CommandJoin);
		CommandExecutor CommandLeave = new CommandLeave(this);
		this.getCommand("dpleave").setExecutor(CommandLeave);
		CommandExecutor CommandSpectate = new CommandSpectate(this);
		this.getCommand("dpspectate").setExecutor(CommandSpectate);
		CommandExecutor CommandSetspactate = new CommandSetSpectate(this);
		this.getCommand("dpsetspectate").setExecutor(CommandSetspactate);
		CommandExecutor CommandStop = new CommandStop(this);
		this.getCommand("dpstop").setExecutor(CommandStop);
		CommandExecutor CommandStats = new CommandStats(this);
		this.getCommand("dpstats").setExecutor(CommandStats);
		CommandExecutor CommandStart = new CommandStart(this);
		this.getCommand("dpstart").setExecutor(CommandStart);
		CommandExecutor CommandReload = new CommandReload(this);
		this.getCommand("dpreload").setExecutor(CommandReload);
		CommandExecutor CommandReset = new CommandReset(this);
		this.getCommand("dpreset").setExecutor(CommandReset);
	}

	/* Events */

	@EventHandler
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		// Only snowball hits by a player on a player are counted; melee and other projectiles fall
		// through untouched.
		if (event.getEntity() instanceof Player) {
			if ((event.getDamager() instanceof Snowball) && (((Snowball) event.getDamager()).getShooter() instanceof Player)) {
				Player shooter = (Player) ((Snowball) event.getDamager()).getShooter();
				Player damaged = (Player) event.getEntity();
				// The red check runs first, so a hit involving any red player is handled there.
				// Players on the same team also score against each other, and a hit between two
				// players on no team records nothing.
				if (redTeam.contains(damaged) || redTeam.contains(shooter)) {
					shooter.sendMessage(tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
					shooter.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
					damaged.sendMessage(tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
					damaged.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
					// The first hit stores 1; each later one adds one, so a third hit gives 3.
					kills.put(shooter.getName(), kills.containsKey(shooter.getName()) ? kills.get(shooter.getName()) + 1 : 1);
					deaths.put(damaged.getName(), deaths.containsKey(damaged.getName()) ? deaths.get(damaged.getName()) + 1 : 1);
				} else if (blueTeam.contains(shooter) || blueTeam.contains(damaged)) {
					shooter.sendMessage(tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
					shooter.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
					damaged.sendMessage(tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
					damaged.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");
					kills.put(shooter.getName(), kills.containsKey(shooter.getName()) ? kills.get(shooter.getName()) + 1 : 1);
					deaths.put(damaged.getName(), deaths.containsKey(damaged.getName()) ? deaths.get(damaged.getName()) + 1 : 1);
				}
			}
		}
	}

	@EventHandler
	public void onPlayerIntract(PlayerInteractEvent event) {

		// A right-click on a block refills ammo, while a team member's right-click in the air fires.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock().getType() == Material.IRON_BLOCK) {
				Player player = event.getPlayer();
				if ((blueTeam.contains(player)) || (redTeam.contains(player))) {
					// Overwrites rather than adds, so a player holding 5 shots who refills has 20,
					// not 25.
					snowballhash.put(player.getName(), 20);
					player.sendMessage(tag + ChatColor.RED + " you just get 20 ammo!");
				}
				if (!blueTeam.contains(player) || !redTeam.contains(player)) {
					event.setCancelled(false);

				}
			}
		}
		// Only right-clicks in the air fire, and only for players on a team; a right-click on any
		// block never launches a snowball.
		if (event.getAction() == Action.RIGHT_CLICK_AIR && (blueTeam.contains(event.getPlayer()) || redTeam.contains(event.getPlayer()))) {

			Player player = event.getPlayer();
			ItemStack inhand = player.getItemInHand();
			Integer value = snowballhash.get(player.getName());
			// Only a wooden axe works as the gun; any other held item gets the out-of-ammo message
			// even when shots remain.
			if (inhand.getType() == Material.WOOD_AXE) {
				// players who never collected ammo have no entry yet
				if (value == null || value == 0) {
					player.sendMessage(tag + ChatColor.RED + "out of snowballs!");
					player.sendMessage(tag + ChatColor.GREEN + "RightClick on the iron block again!");
				} else {
					player.launchProjectile(Snowball.class);
					// Starting from a refill of 20, the first shot leaves 19, and the twentieth
					// leaves 0, after which the empty branch above is taken.
					value--;
					snowballhash.put(player.getName(), value);
				}
				// Resends the inventory to the client after each attempt to fire.
				player.updateInventory();
			} else {
				player.sendMessage(tag + ChatColor.RED + "out of ammo!!");
				player.sendMessage(tag + ChatColor.GREEN + " click on the iron block to get ammo");
			}
		}
	}
}
