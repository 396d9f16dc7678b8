// Stand-in of the client of a statistics service that can't be had here: it sends nothing.
package me.net.zenvalix;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
  public Metrics(Plugin plugin) throws IOException {
  }

  public boolean start() {
    return false;
  }
}
