/*
 * Checks the polygamy family tree from end to end. Each test runs the game through Game.run with
 * the FAMILY script and a tree command, then draws the screen left open with draw, which records
 * where each text lands, and compares those positions. The first test checks the client spouse
 * cache, the second the layout, and the third panning, zoom limits, click refocus and the Done
 * button, each replayed as an input script in its own temporary directory.
 */
package net.priridex.mca_polygamy;

import static net.priridex.mca_polygamy.Game.run;
import static net.priridex.mca_polygamy.Game.uuid;
import static net.priridex.mca_polygamy.Game.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.priridex.mca.entity.ai.relationship.Gender;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca_polygamy.client.gui.PolygamyFamilyTreeScreen;
import net.priridex.mca_polygamy.data.PolygamyClientData;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FamilyTreeTest {
    // Ivan: parents Greg and Gina, wives Dora and Ella, a child with his former partner Fay, and a son Kid3 with a wife
    static final String[] FAMILY = {"spawn Greg male 100", "spawn Gina female 101", "spawn Ivan male 0 profession Smith parents Greg Gina",
        "spawn Dora female 1", "spawn Ella female 3", "spawn Fay female 50", "spawn Kid1 male 300 child parents Ivan Dora",
        "spawn Kid2 female 300 child parents Ivan Fay", "spawn Kid3 male 200 parents Ivan Ella", "spawn Karamelinda-Rosalind female 201",
        "hold mca:matchmakers_ring 9", "give Ivan", "give Ivan", "give Kid3"};

    @TempDir
    Path dir;

    /** Draws the open screen with the mouse at x, y; each text drawn is kept with the centre it was first drawn at. */
    static Map<String, int[]> draw(int x, int y) {
        Map<String, int[]> texts = new HashMap<>();
        // The screen draws into a 640 by 360 image through an anonymous class_332 whose
        // method_27535 override records each text before drawing it as usual; x and y are the
        // mouse position.
        class_310.method_1551().field_1755.method_25394(new class_332(new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB), 1) {
            @Override
            public int method_27535(class_327 renderer, class_2561 text, int tx, int ty, int color) {
                // putIfAbsent keeps only the first drawing of a text, and the centre is tx plus
                // half of method_1727 of that text: a text 30 wide drawn at tx 100 is recorded at
                // 115.
                texts.putIfAbsent(text.getString(), new int[] {tx + renderer.method_1727(text.getString()) / 2, ty});
                return super.method_27535(renderer, text, tx, ty, color);
            }
        }, x, y, 0);
        return texts;
    }

    @Test
    void familyTreeAnswerCarriesEverySpouseToTheClientCache() {
        String out = run(dir, with(FAMILY, "tree Ivan"));
        assertTrue(out.contains("Screen: PolygamyFamilyTreeScreen"));
        assertTrue(class_310.method_1551().field_1755 instanceof PolygamyFamilyTreeScreen);
        assertEquals(Set.of(uuid("Dora"), uuid("Ella")), new HashSet<>(PolygamyClientData.getSpouses(uuid("Ivan"))));
    }

    @Test
    void screenPlacesSpousesLeftFormerPartnersRightChildrenUnderTheirParentParentsAbove() {
        run(dir, with(FAMILY, "tree Ivan"));
        Map<String, int[]> t = draw(330, 190);
        int[] ivan = t.get("Ivan");
        assertTrue(t.get("Dora")[0] < ivan[0] && t.get("Ella")[0] < ivan[0] && t.get("Fay")[0] > ivan[0]);
        assertEquals(ivan[1] + 6, t.get("Dora")[1]);
        assertTrue(t.get("Greg")[1] < ivan[1] && t.get("Gina")[1] < ivan[1]);
        // each child's row starts under its own parent's node
        assertTrue(Math.abs(t.get("Dora")[0] - t.get("Kid1")[0]) <= 45 && Math.abs(t.get("Fay")[0] - t.get("Kid2")[0]) <= 45);
        int[] kid3 = t.get("Kid3");
        // Karamelinda-Rosalind's name is drawn shortened with a trailing ellipsis, so its entry is
        // found by its start and that ending; orElseThrow fails the test if none matches.
        int[] wife = t.entrySet().stream().filter(e -> e.getKey().startsWith("Karamel") && e.getKey().endsWith("…")).findFirst().orElseThrow().getValue();
        assertTrue(kid3[1] > ivan[1] && wife[1] == kid3[1] && wife[0] > kid3[0]);
        assertTrue(t.containsKey("Ivan's Family Tree") && t.containsKey("♥") && t.containsKey("💔") && t.containsKey("Smith"));
        String married = t.keySet().stream().filter(s -> s.startsWith("Married to ")).findFirst().orElseThrow();
        assertTrue(married.contains("Dora") && married.contains("Ella"));
        // a record without a name is drawn and hovered as "???"
        assertFalse(t.containsKey("???"));
        ((PolygamyFamilyTreeScreen) class_310.method_1551().field_1755).setFamilyData(uuid("Dora"),
            Map.of(uuid("Dora"), new FamilyTree().getOrCreate(uuid("Dora"), null, Gender.FEMALE)));
        // The screen's data is replaced by a single record for Dora created with a null name, and
        // drawing with the mouse on Dora's earlier centre must then show ???.
        assertTrue(draw(t.get("Dora")[0], t.get("Dora")[1]).containsKey("???"));
    }

    @Test
    void dragPansScrollZoomsWithinLimitsClickRefocusesDoneGoesBack() {
        run(dir, with(FAMILY, "tree Ivan"));
        Map<String, int[]> before = draw(0, 0);
        // A distance between two icons changes with zoom but not with panning, so the ratio of
        // spans measures zoom alone.
        int[] ivan = before.get("Ivan"), fay = before.get("Fay");
        // the icons on the edges from Ivan to his first wife and to Fay
        int span = before.get("💔")[0] - before.get("♥")[0];
        // Each replay uses its own subdirectory, so it starts from a new world instead of reading
        // back data saved by an earlier run in dir; after the drag Ivan must sit 50 pixels further
        // right, give or take one.
        run(dir.resolve("drag"), with(FAMILY, "tree Ivan", "drag 5 5 50 20"));
        assertEquals(ivan[0] + 50, draw(0, 0).get("Ivan")[0], 1);
        // Both scripts start as the same array, but with always returns a new one, so appending to
        // one never changes the other.
        String[] zoomIn = with(FAMILY, "tree Ivan"), zoomOut = zoomIn;
        // Thirty steps each way must reach the limits: the span ends at three times the starting
        // one when zooming in and at three tenths of it when zooming out, within 0.05.
        for (int i = 0; i < 30; i++) {
            zoomIn = with(zoomIn, "scroll 320 180 1");
            zoomOut = with(zoomOut, "scroll 320 180 -1");
        }
        run(dir.resolve("in"), zoomIn);
        Map<String, int[]> in = draw(0, 0);
        assertEquals(3.0, (in.get("💔")[0] - in.get("♥")[0]) / (double) span, 0.05);
        run(dir.resolve("out"), zoomOut);
        Map<String, int[]> out = draw(0, 0);
        assertEquals(0.3, (out.get("💔")[0] - out.get("♥")[0]) / (double) span, 0.05);
        run(dir.resolve("click"), with(FAMILY, "tree Ivan", "click " + fay[0] + " " + fay[1]));
        assertTrue(draw(0, 0).containsKey("Fay's Family Tree"));
        // Two trees are opened before clicking twice at 320, 342; the output must end with one
        // more tree screen and then none, so the first click leads back to a tree screen and the
        // second leaves no screen open.
        String done = run(dir.resolve("done"), with(FAMILY, "tree Greg", "tree Ivan", "click 320 342", "click 320 342"));
        assertTrue(done.endsWith("Screen: PolygamyFamilyTreeScreen\nScreen: none\n"));
    }
}
