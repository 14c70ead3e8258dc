// Stand-in for Minecraft's PersistentStateManager: each state is one readable JSON file under the world's
// data folder, read on first use and written at save when dirty.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class class_26 {
    private final File directory;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(File directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            File file = new File(directory, key + ".json");
            if (!file.exists()) return type.constructor().get();
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // The lookup argument is null here, where the game passes the world's registry
                // lookup, and the type's data fixer type is ignored.
                return type.deserializer().apply((class_2487) class_2520.fromJson(new JsonParser().parse(in)), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Saves every dirty state. */
    public void method_125() {
        directory.mkdirs();
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            try (Writer out = Files.newBufferedWriter(new File(directory, id + ".json").toPath(), StandardCharsets.UTF_8)) {
                // Here too the lookup is null.
                new GsonBuilder().setPrettyPrinting().create().toJson(state.method_75(new class_2487(), null).toJson(), out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
