// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/** A player on the console: what it is told and what happens to it is printed. */
public class Player extends Entity implements CommandSender {
  private final String name;
  private final boolean op;
  public final Set<String> permissions = new HashSet<>();
  /** Every message this player was sent, colour codes stripped. */
  public final List<String> messages = new ArrayList<>();
  private final PlayerInventory inventory = new PlayerInventory();
  private GameMode gameMode = GameMode.SURVIVAL;

  public Player(Location location, String name, boolean op) {
    super(location, EntityType.PLAYER);
    this.name = name;
    this.op = op;
  }

  @Override
  public String getName() {
    return name;
  }

  public boolean isOp() {
    return op;
  }

  @Override
  public boolean hasPermission(String node) {
    return op || permissions.contains(node);
  }

  @Override
  public void sendMessage(String message) {
    String text = ChatColor.stripColor(message);
    messages.add(text);
    Bukkit.getServer().print("[" + name + "] " + text);
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  public ItemStack getItemInHand() {
    return inventory.getItemInHand();
  }

  /**
   * Does nothing here; Bukkit resends the inventory to the client.
   */
  public void updateInventory() {
  }

  public GameMode getGameMode() {
    return gameMode;
  }

  public void setGameMode(GameMode gameMode) {
    this.gameMode = gameMode;
  }

  public Location getEyeLocation() {
    return location.add(0, 1.62, 0);
  }

  public boolean teleport(Location to) {
    return teleport(to, TeleportCause.PLUGIN);
  }

  /** Fires PlayerTeleportEvent and moves the player unless a listener cancels it. */
  public boolean teleport(Location to, TeleportCause cause) {
    // The event here carries no from or to location, so a listener cannot read or change the
    // destination as it can with Bukkit's event.
    PlayerTeleportEvent event = new PlayerTeleportEvent(this, cause);
    Bukkit.getServer().getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      Bukkit.getServer().print("* " + name + " stays: teleport to " + to + " cancelled");
      return false;
    }
    location = to;
    Bukkit.getServer().print("* " + name + " teleported to " + to);
    return true;
  }

  public <T extends Entity> T launchProjectile(Class<T> type) {
    Bukkit.getServer().print("* " + name + " launches a snowball");
    // A Snowball is made whatever class is asked for, so any other type throws ClassCastException.
    // Bukkit launches the requested kind.
    return type.cast(new Snowball(getEyeLocation(), this));
  }

  public boolean addPotionEffect(PotionEffect effect) {
    Bukkit.getServer().print("* " + name + " gets " + effect);
    return true;
  }

  public void playEffect(Location at, Effect effect, int data) {
    Bukkit.getServer().print("* " + name + " sees " + effect);
  }
}
