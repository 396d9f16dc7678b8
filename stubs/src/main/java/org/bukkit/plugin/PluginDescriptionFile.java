// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** What a plugin.yml says. */
public class PluginDescriptionFile {
  private final Map<String, Object> yml;

  public PluginDescriptionFile(InputStream in) {
    yml = new Yaml().load(in);
  }

  public String getName() {
    // A missing key gives the text "null" here; Bukkit rejects a plugin.yml without a name,
    // version or main.
    return String.valueOf(yml.get("name"));
  }

  public String getVersion() {
    return String.valueOf(yml.get("version"));
  }

  public String getMain() {
    return String.valueOf(yml.get("main"));
  }

  @SuppressWarnings("unchecked")
  public List<String> getAuthors() {
    List<String> authors = new ArrayList<>();
    if (yml.get("author") != null) {
      authors.add(String.valueOf(yml.get("author")));
    }
    if (yml.get("authors") != null) {
      authors.addAll((List<String>) yml.get("authors"));
    }
    return authors;
  }

  @SuppressWarnings("unchecked")
  public Map<String, Map<String, Object>> getCommands() {
    return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
  }
}
