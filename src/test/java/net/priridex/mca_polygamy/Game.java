/*
 * Runs the whole game in this JVM through net.minecraft.client.main.Main with scripted standard
 * input and returns all it printed. The other helpers predict the name-based UUIDs, pick a
 * villager's last info line, read the mod's saved JSON and build scripts.
 */
package net.priridex.mca_polygamy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.main.Main;

/** Runs the game as a user does: actions on standard input, what it prints (log included) back. */
final class Game {
    /**
     * The offline-mode UUID for the name Player, which info and the saved spouse lists use as the
     * player's id.
     */
    static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    static String run(Path dir, String... lines) {
        PrintStream out = System.out, err = System.err;
        InputStream in = System.in;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        try {
            // Each string becomes one input line; standard output and the log share one buffer, so
            // their order is kept.
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
            System.setOut(capture);
            System.setErr(capture);
            // Any exception becomes an AssertionError carrying it, and the finally block restores
            // the streams even then; static game state, such as the open screen, stays after main
            // returns.
            Main.main(new String[] {dir.toString()});
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            System.setOut(out);
            System.setErr(err);
            System.setIn(in);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** The line that `info name` printed last. */
    static String info(String out, String name) {
        UUID id = name.equals("Player") ? PLAYER : uuid(name);
        // reduce keeps the last matching line; orElseThrow fails when no line started with the
        // name and its id.
        return out.lines().filter(l -> l.startsWith(name + " " + id)).reduce((a, b) -> b).orElseThrow();
    }

    static JsonObject saved(Path dir) throws IOException {
        return new JsonParser().parse(Files.readString(dir.resolve("world/data/mca_polygamy.json"))).getAsJsonObject();
    }

    static String[] with(String[] start, String... more) {
        return Stream.concat(Arrays.stream(start), Arrays.stream(more)).toArray(String[]::new);
    }
}
