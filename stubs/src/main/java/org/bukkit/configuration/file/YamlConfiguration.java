// Stand-in for the server API, which the server supplies: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @Override
    public void load(File file) throws IOException {
        try (Reader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
            root = new Yaml().load(in);
        }
    }
}
