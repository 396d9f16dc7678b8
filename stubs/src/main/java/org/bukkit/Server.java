// Stand-in of a Minecraft server for trying the plug-in from the console; not a real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One world and the players typed in on the console. Plug-ins are loaded from a jar (or a folder of
 * classes) by their plugin.yml, as a server loads them; their data folders are under dir/plugins/.
 */
public class Server {
  private final File dir;
  private final World world = new World(this, "world");
  private final Map<String, Player> players = new LinkedHashMap<>();
  private final Map<String, Command> commands = new HashMap<>();
  private final PluginManager pluginManager = new PluginManager();
  private final List<JavaPlugin> plugins = new ArrayList<>();
  /** The console: it holds every node, and what it is told is printed. */
  private final CommandSender consoleSender = new CommandSender() {
    public String getName() {
      return "CONSOLE";
    }

    public void sendMessage(String message) {
      print("[CONSOLE] " + ChatColor.stripColor(message));
    }

    public boolean hasPermission(String node) {
      return true;
    }
  };
  /** Every line the server printed. */
  public final List<String> out = new ArrayList<>();

  public Server(File dir) {
    this.dir = dir;
    // Each new server silently replaces the one Bukkit.getServer returns; real Bukkit refuses to
    // set its server a second time.
    Bukkit.server = this;
  }

  public synchronized void print(String line) {
    System.out.println(line);
    out.add(line);
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public Collection<Player> getOnlinePlayers() {
    return players.values();
  }

  public Player getPlayer(String name) {
    // Lookup here is by exact, case-sensitive name; Bukkit's getPlayer also ignores case and
    // accepts a name prefix.
    return players.get(name);
  }

  public Command getPluginCommand(String name) {
    return commands.get(name);
  }

  /** Reads the plugin.yml of a jar or folder, creates its main class and enables it. */
  public JavaPlugin load(File file) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
    PluginDescriptionFile description;
    try (InputStream in = loader.findResource("plugin.yml").openStream()) {
      description = new PluginDescriptionFile(in);
    }
    description.getCommands().forEach((name, keys) -> commands.put(name, new Command(name, (String) keys.get("usage"))));
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.init(this, description, new File(dir, "plugins/" + description.getName()));
    plugin.onEnable();
    plugins.add(plugin);
    print("* enabled " + description.getName() + " " + description.getVersion());
    return plugin;
  }

  /** Disables the plug-ins. */
  public void stop() {
    for (JavaPlugin plugin : plugins) {
      plugin.onDisable();
    }
    plugins.clear();
  }

  private Location at(String[] words, int from) {
    return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
  }

  /** Carries out one console line; false for "stop". */
  public boolean console(String line) {
    String[] w = line.trim().split("\\s+");
    try {
      if (w[0].equals("stop")) {
        return false;
      } else if (w[0].equals("join")) {
        Player player = new Player(world.getSpawnLocation(), w[1], w.length > 2 && w[2].equals("op"));
        players.put(w[1], player);
        world.entities.add(player);
        print("* " + w[1] + " joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
      } else if (w[0].equals("perm")) {
        players.get(w[1]).permissions.add(w[2]);
      } else if (w.length > 1 && players.containsKey(w[0])) {
        player(players.get(w[0]), w);
      } else if (w[0].startsWith("/")) {
        command(consoleSender, w, 0);
      } else if (!w[0].isEmpty()) {
        print("* unknown line: " + line);
      }
    } catch (RuntimeException e) {
      print("* error: " + e);
    }
    return true;
  }

  /** Runs the command in word at, with the words after it as arguments. */
  private void command(CommandSender sender, String[] w, int at) {
    Command command = commands.get(w[at].substring(1).toLowerCase());
    if (command == null) {
      print("* unknown command " + w[at]);
    } else {
      command.execute(sender, w[at].substring(1), Arrays.copyOfRange(w, at + 1, w.length));
    }
  }

  private void player(Player p, String[] w) {
    Location l = p.getLocation();
    if (w[1].startsWith("/")) {
      command(p, w, 1);
      return;
    }
    switch (w[1]) {
      case "hold" -> p.getInventory().setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase())));
      case "move" -> {
        p.setLocation(at(w, 2));
        print("* " + p.getName() + " is at " + p.getLocation());
      }
      case "click" -> pluginManager.callEvent(w[2].equalsIgnoreCase("air")
          ? new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null)
          : new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK,
              new Block(l.getBlockX(), l.getBlockY() - 1, l.getBlockZ(), Material.valueOf(w[2].toUpperCase()))));
      case "hit" -> {
        Player target = players.get(w[2]);
        pluginManager.callEvent(new EntityDamageByEntityEvent(new Snowball(target.getLocation(), p), target));
      }
      case "pearl" -> p.teleport(at(w, 2), TeleportCause.ENDER_PEARL);
      case "inv" -> {
        ItemStack[] slots = p.getInventory().getContents();
        for (int i = 0; i < slots.length; i++) {
          if (slots[i] != null) {
            print("* " + p.getName() + " slot " + i + ": " + slots[i]);
          }
        }
      }
      default -> print("* unknown line: " + String.join(" ", w));
    }
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."));
    for (String jar : args) {
      server.load(new File(jar));
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null && server.console(line)) {
    }
    server.stop();
  }
}
