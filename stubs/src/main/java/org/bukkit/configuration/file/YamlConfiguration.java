// Stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return loadConfiguration(new FileReader(file));
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try (reader) {
            // Bad YAML throws here; Bukkit logs it and returns an empty configuration.
            if (new Yaml().load(reader) instanceof Map<?, ?> map) config.values = (Map<String, Object>) map;
        } catch (IOException ignored) {}
        return config;
    }
}
