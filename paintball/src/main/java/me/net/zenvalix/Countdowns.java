package me.net.zenvalix;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.entity.Player;

/**
 * The cooldowns of the grenade and the flash grenade. A throw puts the thrower into a
 * list; the countdown takes the thrower out of it again once the cooldown has passed.
 */
public class Countdowns {

  /** How long a thrower waits before throwing the same kind of grenade again. */
  static final long COOLDOWN_MILLIS = 3000;

  paintballmain plugin;

  public Countdown grenadeCountdown = new Countdown();
  public Countdown flashCountdown = new Countdown();

  public Countdowns(paintballmain instance) {
    plugin = instance;
  }

  /**
   * One instance serves every throw: each setPlayer is queued and each run takes one queued player,
   * so two players who throw close together are both freed.
   */
  public static class Countdown implements Runnable {

    private volatile List<Player> list;
    private final Queue<Player> players = new ConcurrentLinkedQueue<Player>();

    public void setList(List<Player> list) {
      this.list = list;
    }

    public void setPlayer(Player player) {
      players.add(player);
    }

    @Override
    public void run() {
      List<Player> from = list;
      Player player = players.poll();
      try {
        Thread.sleep(COOLDOWN_MILLIS);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      from.remove(player);
    }
  }
}
