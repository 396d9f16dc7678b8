/*
 * A Bukkit plug-in that runs a two-team paintball game. It tracks team members, per-player ammo
 * counts and kill and death tallies, and handles snowball hits, the wooden-axe gun, ender-pearl
 * grenades and slime-ball flashes. onEnable writes config defaults, may run an update check,
 * builds Methods and Countdowns, and binds each dp command to an executor that gets this instance,
 * so the commands and the event handlers share the public lists and maps below. Hit players are
 * teleported to a team spawn read from config keys of the form "<world>.red.X" or
 * "<world>.blue.X", with the world spawn as the fallback.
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
import me.net.methods.Methods;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class paintballmain extends JavaPlugin implements Listener {

  /**
   * Chat prefix put in front of every message the handlers send.
   */
  public String tag = ChatColor.GOLD + "[" + ChatColor.DARK_RED + "ZenvaLix" + ChatColor.GOLD + "]";
  public Logger logger = Logger.getLogger("Minecraft");
  /**
   * Only assigned when Auto-Update-Checker-Enabled is true, so it stays null otherwise.
   */
  protected UpdateChecker UpdateChecker;

  /**
   * Set to this in onEnable, and the hit handler reads the config through it, so that handler
   * depends on onEnable having run.
   */
  paintballmain plugin;
  CommandSetSpawn commandSetSpawn;

  public Methods Methods;
  /**
   * Holds grenadeCountdown and flashCountdown, which the interact handler hands a list and a
   * player before running each one on a new thread.
   */
  public Countdowns Countdowns;

  /**
   * A Player is treated as in the game when either list holds them; the interact and teleport
   * handlers ignore everyone else.
   */
  public List<Player> redTeam = new ArrayList<Player>();
  public List<Player> blueTeam = new ArrayList<Player>();
  public List<String> redteamstring = new ArrayList<String>();
  public List<String> blueteamstring = new ArrayList<String>();
  /**
   * Players listed here cannot throw another grenade; the entry is added on a throw and handed to
   * grenadeCountdown.
   */
  public List<Player> grenade = new ArrayList<Player>();
  public List<Player> flash = new ArrayList<Player>();

  public Map<String, Location> blueteamspawn = new HashMap<String, Location>();
  public Map<String, Location> redteamspawn = new HashMap<String, Location>();
  public Map<String, Location> specatelocation = new HashMap<String, Location>();

  /**
   * Keyed by player name; a missing key counts as zero, so a first hit stores 1.
   */
  public HashMap<String, Integer> kills = new HashMap<String, Integer>();
  public HashMap<String, Integer> deaths = new HashMap<String, Integer>();
  public HashMap<String, String> start = new HashMap<String, String>();

  public String startString = "startstring";
  public String redteamspawnplace = "redteamspawnplace";
  public String blueteamspawnplace = "blueteamspawnplace";
  public String spectateplace = "spectateplace";
  /**
   * Ammo per player name: 0 on first join, set to 20 by the reload block, and lowered by one per
   * shot.
   */
  HashMap<String, Integer> snowballhash = new HashMap<String, Integer>();

  @Override
  public void onDisable() {
    PluginDescriptionFile pdfFile = this.getDescription();
    logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been disabled!");
    // Writes the in-memory config, including any defaults added in onEnable, back to disk.
    this.saveConfig();
    return;
  }

  @Override
  public void onEnable() {
    PluginDescriptionFile pdfFile = this.getDescription();
    logger.info("[" + pdfFile.getName() + "] version " + pdfFile.getVersion() + " has been enabled! by:PaintballDev");
    logger.info("The're is a new permissions system go to our dev.bukkit page for more info");

    this.plugin = this;
    this.commandSetSpawn = new CommandSetSpawn(this);
    PluginManager pm = this.getServer().getPluginManager();

    pm.registerEvents(this, this);

    try {
      Metrics metrics = new Metrics(this);
      metrics.start();
    } catch (IOException e) {

    }

    // With copyDefaults on, the defaults added next are written out by the saveConfig call below
    // for any key the file lacks, while values already in the file are kept.
    this.getConfig().options().copyDefaults(true);
    this.getConfig().options().header("To disable the permissions message onjoin change NewPermissionsMessage to false");
    this.getConfig().addDefault("SendOutOfAmoMessage", true);
    // The reload block is matched by numeric block id; this only supplies the default id of 42.
    this.getConfig().addDefault("ReloadBlockID", 42);
    this.getConfig().addDefault("NewPermissionsMessage", true);
    this.getConfig().addDefault("Auto-Update-Checker-Enabled", true);
    this.saveConfig();

    boolean checker = this.getConfig().getBoolean("Auto-Update-Checker-Enabled");
    if (checker) {
      UpdateChecker = new UpdateChecker(this, "http://updates.example/paintball/files.rss");
      if (UpdateChecker.updateNeeded()) {
        this.logger.info("A Newer version is avaible: " + this.UpdateChecker.getVersion());
        this.logger.info("Get if from: " + this.UpdateChecker.getLink());
        // Only operators who are online at enable time get this notice.
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
          if (p.isOp()) {
            p.sendMessage("§cThere is a newer version avaible Download it now");
          }
        }
      }
    }

    Methods = new Methods(this);
    Countdowns = new Countdowns(this);
    // Each command gets its own executor built around this plug-in, which is how the commands
    // reach the shared team lists and stats.
    getCommand("dpsetspawn").setExecutor(new CommandSetSpawn(this));
    getCommand("dphelp").setExecutor(new CommandHelp(this));
    getCommand("dpinfo").setExecutor(new CommandInfo(this));
    getCommand("dpjoin").setExecutor(new CommandJoin(this));
    getCommand("dpleave").setExecutor(new CommandLeave(this));
    getCommand("dpspectate").setExecutor(new CommandSpectate(this));
    getCommand("dpsetspectate").setExecutor(new CommandSetSpectate(this));
    getCommand("dpstop").setExecutor(new CommandStop(this));
    getCommand("dpstats").setExecutor(new CommandStats(this));
    getCommand("dpstart").setExecutor(new CommandStart(this));
    getCommand("dpreload").setExecutor(new CommandReload(this));
    getCommand("dpreset").setExecutor(new CommandReset(this));

    // Sent once per enable, again only to online operators.
    boolean permmessage = this.getConfig().getBoolean("NewPermissionsMessage");
    if (permmessage) {
      for (Player p : Bukkit.getServer().getOnlinePlayers()) {
        if (p.isOp()) {
          p.sendMessage(tag + ChatColor.RED + " There is a new permissions system go to our dev.bukkit page");
          p.sendMessage(tag + ChatColor.GREEN + " to disable this text go to the paintball config!");

        }

      }
    }
  }

  /**
   * Handles only a player hit by a snowball that a player threw. A hit counts once, and the hit
   * player goes to the spawn of their own team.
   */
  @EventHandler
  public void onEntityDamageByEntityEvent(
      EntityDamageByEntityEvent event) {

    // All three checks must pass: a player hit by a snowball that a player threw; other damage is
    // left alone, and the event is never cancelled.
    if (!(event.getEntity() instanceof Player)) {
      return;
    }
    if (!(event.getDamager() instanceof Snowball)) {
      return;
    }
    if (!(((Snowball) event.getDamager()).getShooter() instanceof Player)) {
      return;
    }

    Player shooter = (Player) ((Snowball) event.getDamager()).getShooter();
    Player damaged = (Player) event.getEntity();

    // && binds tighter than ||, so this branch runs when the hit player is red, or when the
    // shooter is red and the hit player is not blue. For example, a blue shooter hitting a red
    // player lands here and is sent to the red spawn, a red shooter hitting a blue player falls to
    // the blue branch, and players in neither list reach neither branch.
    if (redTeam.contains(damaged) || redTeam.contains(shooter) && !blueTeam.contains(damaged)) {
      shooter.sendMessage(tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
      shooter.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

      damaged.sendMessage(tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
      damaged.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

      // Both tallies are keyed by name, so they survive rejoins while the plug-in stays loaded.
      this.kills.put(shooter.getName(), this.kills.containsKey(shooter.getName()) ? this.kills.get(shooter.getName()) + 1 : 1);
      this.deaths.put(damaged.getName(), this.deaths.containsKey(damaged.getName()) ? this.deaths.get(damaged.getName()) + 1 : 1);
      // For a world named arena this reads arena.red.X; each axis falls back to the world spawn
      // block coordinate on its own, and the whole-number coordinates put the player on a block
      // corner.
      int x = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "red" + "." + "X", damaged.getWorld().getSpawnLocation().getBlockX());
      int y = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "red" + "." + "Y", damaged.getWorld().getSpawnLocation().getBlockY());
      int z = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "red" + "." + "Z", damaged.getWorld().getSpawnLocation().getBlockZ());

      Location redspawn = new Location(damaged.getWorld(), x, y, z);
      damaged.teleport(redspawn);

    } else if (blueTeam.contains(shooter) || blueTeam.contains(damaged)) {
      shooter.sendMessage(tag + ChatColor.YELLOW + " you've hit player: " + ChatColor.GREEN + damaged.getName());
      shooter.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

      damaged.sendMessage(tag + ChatColor.YELLOW + " you've been hit by player: " + ChatColor.GREEN + shooter.getName());
      damaged.sendMessage(tag + ChatColor.RED + " if you want to see your stats do:" + ChatColor.BLUE + "/dpstats");

      this.kills.put(shooter.getName(), this.kills.containsKey(shooter.getName()) ? this.kills.get(shooter.getName()) + 1 : 1);
      this.deaths.put(damaged.getName(), this.deaths.containsKey(damaged.getName()) ? this.deaths.get(damaged.getName()) + 1 : 1);
      // Same lookup as the red branch, under the "<world>.blue" keys.
      int x = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "blue" + "." + "X", damaged.getWorld().getSpawnLocation().getBlockX());
      int y = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "blue" + "." + "Y", damaged.getWorld().getSpawnLocation().getBlockY());
      int z = plugin.getConfig().getInt(damaged.getWorld().getName() + "." + "blue" + "." + "Z", damaged.getWorld().getSpawnLocation().getBlockZ());

      Location bluespawn = new Location(damaged.getWorld(), x, y, z);
      damaged.teleport(bluespawn);

    }

  }

  @EventHandler
  public void onPlayerIntract(PlayerInteractEvent event) {
    Player player = event.getPlayer();
    // Only team members reach any of the three right-click branches below.
    if (blueTeam.contains(player) || redTeam.contains(player)) {
      if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
        // The clicked block's id is compared with the configured ReloadBlockID.
        int id = this.getConfig().getInt("ReloadBlockID");
        if (event.getClickedBlock().getTypeId() == id) {
          if (blueTeam.contains(player) || redTeam.contains(player)) {
            // Sets the count rather than adding to it, so reloading at 5 ammo gives 20, not 25.
            snowballhash.put(player.getName(), 20);
            player.sendMessage(tag + ChatColor.RED + " you just get 20 ammo!");
          }
          if (!blueTeam.contains(player) || !redTeam.contains(player)) {
            event.setCancelled(false);
          }
        }
      }
      if (event.getAction() == Action.RIGHT_CLICK_AIR) {
        ItemStack inhand = player.getItemInHand();
        boolean message = this.getConfig().getBoolean("SendOutOfAmoMessage");
        // onPlayerJoin stores 0 for this name, but a player online when the plug-in was enabled has
        // no entry; reloading sets it to 20 and each shot takes one.
        Integer value = snowballhash.get(player.getName());
        // A wooden axe is the gun; right-clicking air with anything else but a grenade or a flash
        // only sends the out-of-ammo text.
        if (inhand.getType() == Material.WOOD_AXE) {

          // With no entry or at 0 nothing is launched and the count stays as it is.
          if (value == null || value == 0) {

            if (message) {
              int blockid = this.getConfig().getInt("ReloadBlockID");
              // The hint names the material of the configured reload block id.
              String BlockName = Material.getMaterial(blockid).name();
              player.sendMessage(tag + ChatColor.RED + " out of snowballs!");
              player.sendMessage(tag + ChatColor.GREEN + "RightClick on the " + ChatColor.RED + BlockName + ChatColor.GREEN + " again!");
            }
          } else {
            // One snowball is launched per click and the count drops afterwards: 20 becomes 19,
            // and after twenty shots the count is 0 and the out-of-snowballs text is shown
            // instead.
            player.launchProjectile(Snowball.class);
            value -= 1;
            snowballhash.put(player.getName(), value);
            player.updateInventory();
          }
        } else if (inhand.getType() != Material.ENDER_PEARL && inhand.getType() != Material.SLIME_BALL) {
          if (message) {
            player.sendMessage(tag + ChatColor.RED + "out of ammo!!");
            player.sendMessage(tag + ChatColor.GREEN + " click on the iron block to get ammo");
          }
        }
      }
      if (event.getAction() == Action.RIGHT_CLICK_AIR) {
        if (player.getItemInHand().getType() == Material.ENDER_PEARL) {
          // A player still listed in grenade cannot throw another; the list and the player go to
          // Countdowns.grenadeCountdown, which runs on its own thread.
          if (!grenade.contains(player)) {
            grenade.add(player);
            Countdowns.grenadeCountdown.setList(plugin.grenade);
            Countdowns.grenadeCountdown.setPlayer(player);
            Thread task = new Thread(Countdowns.grenadeCountdown);
            task.start();
            // The dropped pearl is taken from the inventory and removed in the same call, so the
            // explosion happens at the player's eye location rather than where the item would have
            // flown.
            final Item grenade = event.getPlayer().getWorld().dropItem(player.getEyeLocation(), new ItemStack(Material.ENDER_PEARL));
            grenade.setVelocity(event.getPlayer().getEyeLocation().getDirection());
            player.getInventory().removeItem(new ItemStack[] { grenade.getItemStack() });
            grenade.remove();

            // Power 4 with no fire; the onEntityExplode handler empties the block list of
            // explosions with no entity.
            grenade.getWorld().createExplosion(grenade.getLocation(), 4.0F, false);
          }
        }
      }
      if (event.getAction() == Action.RIGHT_CLICK_AIR) {
        if (player.getItemInHand().getType() == Material.SLIME_BALL) {
          // Same gate as the grenade, using the flash list and Countdowns.flashCountdown.
          if (!flash.contains(player)) {
            flash.add(player);
            Countdowns.flashCountdown.setList(flash);
            Countdowns.flashCountdown.setPlayer(player);
            Thread task = new Thread(Countdowns.flashCountdown);
            task.start();
            // As with the grenade, the slime ball is dropped at eye level, one is taken from the
            // inventory, and it is removed at once, so the nearby search below is centred on that
            // spot.
            final Item flash = event.getPlayer().getWorld().dropItem(player.getEyeLocation(), new ItemStack(Material.SLIME_BALL));
            flash.setVelocity(event.getPlayer().getEyeLocation().getDirection());
            player.getInventory().removeItem(new ItemStack[] { flash.getItemStack() });
            flash.remove();
            // The box reaches 6 blocks out on each horizontal axis and 4 vertically; any player in
            // it, from either team or none, including the thrower standing at its centre, is
            // affected.
            for (Entity e : flash.getNearbyEntities(6.0D, 4.0D, 6.0D)) {
              if (e.getType() == EntityType.PLAYER) {
                Player flashedplayer = (Player) e;

                // 60 ticks is three seconds of blindness at the normal 20 ticks per second.
                flashedplayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 30));
                flashedplayer.playEffect(flashedplayer.getLocation(), Effect.EXTINGUISH, 50);
                flashedplayer.playEffect(flashedplayer.getLocation(), Effect.GHAST_SHRIEK, 50);
              }
            }
          }
        }
      }
    }
  }

  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event) {
    Player player = event.getPlayer();
    // Keeps an existing count, so ammo carries over when a player leaves and rejoins.
    if (!snowballhash.containsKey(player.getName())) {
      snowballhash.put(player.getName(), 0);
    }
  }

  @EventHandler
  public void onPlayerTele(PlayerTeleportEvent e) {
    PlayerTeleportEvent.TeleportCause cause = e.getCause();
    Player player = e.getPlayer();
    if ((this.redTeam.contains(player)) || (this.blueTeam.contains(player))) {
      // Only ender-pearl teleports are cancelled, and only for team members; other teleport
      // causes, such as the respawn teleports in the hit handler, pass through.
      if (cause == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
        e.setCancelled(true);
      }
    }
  }

  @EventHandler
  public void onEntityExplode(EntityExplodeEvent event) {
    Entity entity = event.getEntity();
    // An explosion with no source entity, such as the grenade's createExplosion call, has its
    // block list emptied, so it breaks no blocks; entity damage is not affected.
    if (entity == null)
      event.blockList().clear();
  }
}
