/*
 * Checks the mod's lifecycle, its chat command and PolygamyData. Game runs show the data loaded at
 * server start, dropped at stop and read back on the next start, while the last test drives
 * PolygamyData directly through an NBT round trip.
 */
package net.priridex.mca_polygamy;

import static net.priridex.mca_polygamy.Game.PLAYER;
import static net.priridex.mca_polygamy.Game.run;
import static net.priridex.mca_polygamy.Game.saved;
import static net.priridex.mca_polygamy.Game.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonObject;

import net.minecraft.class_2487;
import net.priridex.mca_polygamy.data.PolygamyData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModTest {
    @TempDir
    Path dir;

    @Test
    void modLoadsDataAtServerStartAndDropsItAtStop() {
        // An empty script still starts and stops the server, so INSTANCE is null afterward.
        String out = run(dir);
        assertTrue(out.contains("PolygamyData loaded."));
        assertNull(PolygamyData.INSTANCE);
    }

    @Test
    void spousesCommandAnswersPlayersAndRefusesTheConsole() {
        // The last two replies are CommandDispatcher.execute's errors for a command missing its
        // argument and for a word that no child node accepts.
        String out = run(dir, "/mca_polygamy spouses", "console mca_polygamy spouses", "/mca_polygamy divorce", "/mca_polygamy wed");
        assertTrue(out.contains("You have no spouses."));
        assertTrue(out.contains("Must be run by a player."));
        assertTrue(out.contains("Unknown or incomplete command: mca_polygamy divorce"));
        assertTrue(out.contains("Incorrect argument for command: mca_polygamy wed"));
    }

    @Test
    void spousesFianceesAndNamesAreReadBackAtTheNextStart() throws Exception {
        run(dir, "spawn Anna female 1", "spawn Bella female 2", "hearts Anna 100", "hearts Bella 100",
            "hold mca:engagement_ring", "give Anna", "hold mca:wedding_ring", "give Bella");
        // Bella, wed in the first run, is listed with her saved name though she is not spawned
        // again; with Carl's wedding that makes two spouses, while Anna stays only a fiancee.
        String out = run(dir, "spawn Carl male 3", "hearts Carl 100", "hold mca:wedding_ring", "give Carl", "/mca_polygamy spouses");
        assertTrue(out.contains("Your spouses (2):"));
        assertTrue(out.contains("  - Bella (" + uuid("Bella") + ")"));
        // the second run saved again: what the first wrote was read back, not lost
        JsonObject fiancees = saved(dir).getAsJsonObject("fiancees");
        assertEquals(uuid("Anna").toString(), fiancees.getAsJsonArray(PLAYER.toString()).get(0).getAsString());
    }

    @Test
    void spouseListsIgnoreDuplicatesDropEmptyEntriesAndRoundTrip() {
        PolygamyData data = new PolygamyData();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
        // The repeated addSpouse is ignored and insertion order is kept, as the List.of comparison
        // shows.
        data.addSpouse(a, b);
        data.addSpouse(a, b);
        data.addSpouse(a, c);
        data.addFiancee(b, c);
        data.setPendingDivorce(a, c);
        assertEquals(List.of(b, c), data.getSpouses(a));
        // method_75 writes into a fresh class_2487 and fromNbt reads it back, with null passed for
        // the other argument of each.
        PolygamyData read = PolygamyData.fromNbt(data.method_75(new class_2487(), null), null);
        assertEquals(List.of(b, c), read.getSpouses(a));
        assertEquals(List.of(c), read.getFiancees(b));
        assertEquals(c, read.getPendingDivorce(a));
        data.removeSpouse(a, b);
        data.removeSpouse(a, c);
        assertFalse(data.isMarried(a));
        // Once a's last spouse is removed, a's key is gone from the written spouses compound.
        assertFalse(data.method_75(new class_2487(), null).method_10562("spouses").method_10541().contains(a.toString()));
    }
}
