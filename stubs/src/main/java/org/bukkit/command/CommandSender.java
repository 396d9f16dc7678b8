// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.command;

public interface CommandSender {
  String getName();

  void sendMessage(String message);

  boolean hasPermission(String node);
}
