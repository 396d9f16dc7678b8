// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** A plug-in's main class; its data folder is plugins/NAME/ and its config that folder's config.yml. */
public abstract class JavaPlugin implements Plugin {
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private FileConfiguration config;

  /** Called by the server's loader before onEnable. */
  public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }

  public Server getServer() {
    return server;
  }

  public PluginDescriptionFile getDescription() {
    return description;
  }

  public Command getCommand(String name) {
    return server.getPluginCommand(name);
  }

  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  public void reloadConfig() {
    if (config == null) {
      config = new FileConfiguration();
    }
    try {
      config.load(new File(dataFolder, "config.yml"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void saveConfig() {
    try {
      getConfig().save(new File(dataFolder, "config.yml"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
