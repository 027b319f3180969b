// Stand-in for the Bukkit API: a YAML file read through snakeyaml, with the getters PrePay calls on dotted paths.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
    Object root;

    public void load(File file) throws IOException
    {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8))
        {
            this.root = new Yaml().load(reader);
        }
    }

    private Object get(String path)
    {
        Object value = this.root;
        for(String key : path.split("\\."))
        {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path)
    {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path)
    {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean isList(String path)
    {
        return this.get(path) instanceof List;
    }

    public List<String> getStringList(String path)
    {
        // Every list element is turned into text here, while Bukkit keeps only strings and
        // primitive values.
        return this.get(path) instanceof List<?> values ? values.stream().map(String::valueOf).toList() : List.of();
    }
}
