// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.command;

/** A command that a plugin.yml declares, run by the executor the plug-in sets. */
public class Command {
  private final String name;
  private final String usage;
  private CommandExecutor executor;

  public Command(String name, String usage) {
    this.name = name;
    this.usage = usage;
  }

  public String getName() {
    return name;
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  /** Runs the executor; when it returns false the sender gets the usage, as a server sends it. */
  public void execute(CommandSender sender, String label, String[] args) {
    if (executor != null && !executor.onCommand(sender, this, label, args) && usage != null) {
      sender.sendMessage(usage.replace("<command>", label));
    }
  }
}
