/*
 * joinBlue and joinRed pass a colored team label to announce. announce merges both team lists into
 * one list and messages every member except the player who joined.
 */
package me.net.methods;

import java.util.ArrayList;
import java.util.List;

import me.net.zenvalix.paintballmain;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Announces a join made before the game starts to every other player already on a team.
 */
public class Methods {

  paintballmain plugin;

  public Methods(paintballmain instance) {
    plugin = instance;
  }

  public void joinBlue(Player player) {
    announce(player, ChatColor.BLUE + "Blue");
  }

  public void joinRed(Player player) {
    announce(player, ChatColor.RED + "Red");
  }

  private void announce(Player player, String team) {
    List<Player> players = new ArrayList<Player>(plugin.redTeam);
    players.addAll(plugin.blueTeam);
    for (Player p : players) {
      // The skip compares object identity, so the joiner is left out only when the same Player
      // object is on a team list.
      if (p != player) {
        p.sendMessage(plugin.tag + ChatColor.YELLOW + " " + player.getName() + " joined team: " + team);
      }
    }
  }
}
