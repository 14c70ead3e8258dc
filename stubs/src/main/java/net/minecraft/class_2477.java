// Stand-in for Minecraft's Language: English translations from assets/<mod id>/lang/en_us.json of every mod
// on the class path, and of minecraft.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.loader.standin.Loader;

public class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> translations = new HashMap<>();

    public static class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    private class_2477() {
        List<String> namespaces = new ArrayList<>(Loader.getModIds());
        namespaces.add(0, "minecraft");
        for (String namespace : namespaces) {
            try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    translations.put(entry.getKey(), entry.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public String method_4679(String key) {
        return translations.getOrDefault(key, key);
    }
}
