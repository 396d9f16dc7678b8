// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.ScalarNode;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A YAML configuration read by dotted paths ("world.red.X" is world: red: X:). Defaults answer for
 * paths the file lacks; with copyDefaults on, save() writes them where the file lacks them.
 * An ItemStack is kept as "!item MATERIAL AMOUNT".
 */
public class FileConfiguration {
  private static final Tag ITEM = new Tag("!item");

  public static class Options {
    boolean copyDefaults;
    String header;

    public Options copyDefaults(boolean copyDefaults) {
      this.copyDefaults = copyDefaults;
      return this;
    }

    public Options header(String header) {
      this.header = header;
      return this;
    }
  }

  private final Options options = new Options();
  /**
   * Defaults are kept flat under their whole dotted path, so only that exact path finds one.
   * Bukkit nests defaults in sections, so a parent path such as "world" gives a section there.
   */
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private Map<String, Object> root = new LinkedHashMap<>();

  private static Yaml yaml() {
    DumperOptions dump = new DumperOptions();
    dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    Representer representer = new Representer(dump) {
      {
        // Writes an ItemStack as one "!item MATERIAL AMOUNT" scalar. Bukkit saves an ItemStack as
        // a serialized map under "==: org.bukkit.inventory.ItemStack", so files written here and
        // by a server do not read back in each other.
        representers.put(ItemStack.class, data -> representScalar(ITEM, ((ItemStack) data).getType() + " " + ((ItemStack) data).getAmount()));
      }
    };
    SafeConstructor constructor = new SafeConstructor(new LoaderOptions()) {
      {
        yamlConstructors.put(ITEM, new AbstractConstruct() {
          @Override
          public Object construct(Node node) {
            String[] item = ((ScalarNode) node).getValue().split(" ");
            return new ItemStack(Material.valueOf(item[0]), Integer.parseInt(item[1]));
          }
        });
      }
    };
    return new Yaml(constructor, representer, dump);
  }

  public Options options() {
    return options;
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  /** The value at the path in the file, or null. */
  @SuppressWarnings("unchecked")
  private Object find(String path) {
    Object node = root;
    for (String key : path.split("\\.")) {
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<String, Object>) node).get(key);
    }
    return node;
  }

  public Object get(String path) {
    Object value = find(path);
    return value != null ? value : defaults.get(path);
  }

  public int getInt(String path) {
    return get(path) instanceof Number n ? n.intValue() : 0;
  }

  public int getInt(String path, int def) {
    return find(path) instanceof Number n ? n.intValue() : def;
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public List<?> getList(String path) {
    return get(path) instanceof List<?> list ? list : null;
  }

  /** Sets the value at the path, making the sections on the way; null removes it. */
  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = root;
    for (int i = 0; i < keys.length - 1; i++) {
      if (!(section.get(keys[i]) instanceof Map)) {
        section.put(keys[i], new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>) section.get(keys[i]);
    }
    if (value == null) {
      section.remove(keys[keys.length - 1]);
    } else {
      section.put(keys[keys.length - 1], value);
    }
  }

  public void load(File file) throws IOException {
    root = new LinkedHashMap<>();
    // A missing file leaves an empty configuration here, while Bukkit's
    // FileConfiguration.load(File) throws FileNotFoundException.
    if (file.exists()) {
      try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
        Map<String, Object> read = yaml().load(in);
        if (read != null) {
          root = read;
        }
      }
    }
  }

  public void save(File file) throws IOException {
    if (options.copyDefaults) {
      defaults.forEach((path, value) -> {
        if (find(path) == null) {
          set(path, value);
        }
      });
    }
    StringBuilder text = new StringBuilder();
    if (options.header != null) {
      for (String line : options.header.split("\n")) {
        text.append("# ").append(line).append('\n');
      }
    }
    text.append(yaml().dump(root));
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
  }
}
