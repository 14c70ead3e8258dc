/*
 * Checks marriage, engagement, divorce, the matchmaker's ring and jealousy by driving the game
 * with text scripts through Game.run. It judges the printed messages, the last info line of each
 * villager, and the spouse and fiancee maps saved to mca_polygamy.json. Scripts that start from
 * TWO_WIVES leave the player married to Anna and then Bella before the step under test.
 */
package net.priridex.mca_polygamy;

import static net.priridex.mca_polygamy.Game.PLAYER;
import static net.priridex.mca_polygamy.Game.info;
import static net.priridex.mca_polygamy.Game.run;
import static net.priridex.mca_polygamy.Game.saved;
import static net.priridex.mca_polygamy.Game.uuid;
import static net.priridex.mca_polygamy.Game.with;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarriageTest {
    /**
     * Each villager reaches 100 hearts before her ring, and five wedding rings cover both gifts.
     */
    static final String[] TWO_WIVES = {"spawn Anna female 1", "spawn Bella female 2", "hearts Anna 100", "hearts Bella 100",
        "hold mca:wedding_ring 5", "give Anna", "give Bella"};
    /**
     * The memory id that a spouse carries after a later wedding; it ends with the player's UUID.
     */
    static final String JEALOUS = "polygamy.jealous.active." + PLAYER;

    @TempDir
    Path dir;

    @Test
    void divorcingOneSpouseKeepsThePlayerMarriedUntilTheLastIsGone() throws Exception {
        // Divorcing Anna alone leaves the player married to Bella; the saved map loses Anna's own
        // key and keeps one UUID under the player.
        String out = run(dir, with(TWO_WIVES, "/mca_polygamy divorce " + uuid("Anna"), "info Player", "info Anna"));
        assertTrue(out.contains("You are now divorced."));
        assertTrue(info(out, "Player").contains("state=MARRIED_TO_VILLAGER partner=Bella"));
        assertTrue(info(out, "Anna").contains("state=SINGLE partner=none"));
        JsonObject spouses = saved(dir).getAsJsonObject("spouses");
        assertFalse(spouses.has(uuid("Anna").toString()));
        assertEquals(1, spouses.getAsJsonArray(PLAYER.toString()).size());

        // The second run reuses dir, so the spouse list saved by the first is read back; once
        // Bella, the last spouse, is divorced, the player is single and the saved spouses object
        // is empty.
        out = run(dir, "spawn Bella female 2", "/mca_polygamy divorce " + uuid("Bella"), "info Player", "info Bella");
        assertTrue(info(out, "Player").contains("state=SINGLE partner=none"));
        assertTrue(info(out, "Bella").contains("state=SINGLE"));
        assertEquals(0, saved(dir).getAsJsonObject("spouses").entrySet().size());
    }

    @Test
    void divorceErrorsChangeNothing() {
        // A non-UUID argument, the UUID of Carl, who never spawned, and the same command from the
        // console each fail; the spouse count still shows both wives.
        String out = run(dir, with(TWO_WIVES, "/mca_polygamy divorce nope", "/mca_polygamy divorce " + uuid("Carl"),
            "console mca_polygamy divorce " + uuid("Anna"), "/mca_polygamy spouses"));
        assertTrue(out.contains("Invalid UUID: nope"));
        assertTrue(out.contains("That person is not your spouse."));
        assertTrue(out.contains("Must be run by a player."));
        assertTrue(out.contains("Your spouses (2):"));
    }

    @Test
    void divorcePapersLinkEachSpouseToItsDivorce() {
        // The first use comes before any marriage; the substring from the last menu heading shows
        // that after divorcing Anna only Bella's link is offered.
        String out = run(dir, with(new String[] {"hold mca_polygamy:divorce_papers", "use"}, with(TWO_WIVES,
            "hold mca_polygamy:divorce_papers", "use", "/mca_polygamy divorce " + uuid("Anna"), "use")));
        assertTrue(out.contains("Holding 1 Divorce Papers"));
        assertTrue(out.contains("You have no spouse to divorce."));
        assertTrue(out.contains("  » Anna  [click: /mca_polygamy divorce " + uuid("Anna") + "]"));
        String last = out.substring(out.lastIndexOf("Choose the spouse to divorce:"));
        assertTrue(last.contains("  » Bella  [click: /mca_polygamy divorce " + uuid("Bella") + "]"));
        assertFalse(last.contains("Anna"));
        assertTrue(last.contains("Click a name to divorce that spouse."));
    }

    @Test
    void engagementRingEngagesOnceAndLeavesOtherCasesToTheVillagerMod() throws Exception {
        // Anna accepts at 50 hearts, and a second gift only draws the reply that she is already
        // engaged; the child refuses for age and Carl, never given hearts, for too little
        // acquaintance.
        String out = run(dir, "spawn Anna female 1", "spawn Kid male 2 child", "spawn Carl male 3", "hearts Anna 50", "hearts Kid 100",
            "hold mca:engagement_ring", "give Anna", "give Anna", "give Kid", "give Carl", "info Anna");
        assertTrue(out.contains("Anna: Yes! I will marry you!"));
        assertTrue(out.contains("Anna: We are already engaged."));
        assertTrue(out.contains("Kid: I'm too young for that!"));
        assertTrue(out.contains("Carl: I don't know you well enough for that."));
        assertTrue(info(out, "Anna").contains("state=ENGAGED partner=Player hearts=50 mood=10"));
        JsonObject fiancees = saved(dir).getAsJsonObject("fiancees");
        // The engagement is saved under both UUIDs, each pointing at the other.
        assertEquals(PLAYER.toString(), fiancees.getAsJsonArray(uuid("Anna").toString()).get(0).getAsString());
        assertEquals(uuid("Anna").toString(), fiancees.getAsJsonArray(PLAYER.toString()).get(0).getAsString());
    }

    @Test
    void weddingRecordsSpousesEndsTheEngagementAndMakesEarlierSpousesJealous() throws Exception {
        String out = run(dir, "spawn Anna female 1", "spawn Bella female 2", "spawn Cara female 3",
            "hearts Anna 100", "hearts Bella 100", "hearts Cara 100", "hold mca:engagement_ring", "give Anna",
            "hold mca:wedding_ring 5", "give Anna", "info Anna", "give Bella", "give Cara", "info Anna", "info Bella", "info Cara");
        // This check matches Anna's line printed right after her wedding; the following checks use
        // the last info lines, taken after Bella and Cara have wed.
        assertTrue(out.contains("state=MARRIED_TO_PLAYER partner=Player hearts=100 mood=10 memories=[]"));
        // Spouses wed before a later wedding carry the jealous memory: Anna drops from 100 hearts
        // and mood 10 to 70 and -5 and Bella to 80 hearts, while Cara, wed last, is unchanged; the
        // wedding also clears the engagement from fiancees.
        assertTrue(info(out, "Anna").contains("hearts=70 mood=-5 memories=[" + JEALOUS + "]"));
        assertTrue(info(out, "Bella").contains("hearts=80 mood=-10 memories=[" + JEALOUS + "]"));
        assertTrue(info(out, "Cara").contains("hearts=100 mood=0 memories=[]"));
        JsonObject data = saved(dir);
        assertEquals(3, data.getAsJsonObject("spouses").getAsJsonArray(PLAYER.toString()).size());
        assertEquals(PLAYER.toString(), data.getAsJsonObject("spouses").getAsJsonArray(uuid("Cara").toString()).get(0).getAsString());
        assertEquals(0, data.getAsJsonObject("fiancees").entrySet().size());
    }

    @Test
    void matchmakersRingMarriesTheNearestCompatibleAdultEvenIfMarried() throws Exception {
        String out = run(dir, "spawn Greg male 20", "spawn Gina female 21", "spawn Ivan male 15", "spawn Dora female 13",
            "spawn Carl male 8 parents Greg Gina", "spawn Ella female 9 parents Greg Gina", "spawn Finn male 8",
            "hold mca:matchmakers_ring 3", "give Ivan", "give Carl", "info Carl", "info Ivan", "give Carl");
        assertTrue(out.contains("* hearts around Carl"));
        // Finn is nearer but a man, Ella nearer but a sister: Dora, Ivan's wife already
        assertTrue(info(out, "Carl").contains("state=MARRIED_TO_VILLAGER partner=Dora"));
        // Ivan's mood drops to -2 once Carl is matched with Ivan's wife, and Dora's saved list
        // holds both husbands.
        assertTrue(info(out, "Ivan").contains("mood=-2"));
        JsonObject spouses = saved(dir).getAsJsonObject("spouses");
        assertEquals(2, spouses.getAsJsonArray(uuid("Dora").toString()).size());
        // Three rings allow two matches; the last gift fails because fewer than two rings remain.
        assertTrue(out.contains("Carl: You need two rings for that."));
    }

    @Test
    void matchmakersRingRefusesAndCreativeKeepsTheRings() {
        // With one ring Bo's gift fails at once; with two, the child and the asexual villager are
        // refused and Lone finds nobody; in creative mode Bo is matched with Cy.
        String out = run(dir, "spawn Kid male 0 child", "spawn Ace male 1 asexual", "spawn Lone female 50", "spawn Bo male 2",
            "spawn Cy female 3", "hold mca:matchmakers_ring 1", "give Bo", "hold mca:matchmakers_ring 2",
            "give Kid", "give Ace", "give Lone", "creative on", "give Bo", "give Cy", "info Cy");
        assertTrue(out.contains("Bo: You need two rings for that."));
        assertTrue(out.contains("Kid: I can't be matched with anyone."));
        assertTrue(out.contains("Ace: I can't be matched with anyone."));
        assertTrue(out.contains("Lone: There is nobody here for me to marry."));
        // the second give still had two rings; Cy is already Bo's spouse, so it finds nobody else
        assertTrue(out.contains("Cy: There is nobody here for me to marry."));
        assertTrue(info(out, "Cy").contains("partner=Bo"));
    }

    @Test
    void matchmakersRingPairsByBothVillagersTraits() {
        // A match needs traits that suit both villagers: the homosexual men Al and Ben pair, as do
        // bisexual Eve and homosexual Fay, while bisexual Cal finds nobody.
        String out = run(dir, "spawn Al male 0 homosexual", "spawn Ben male 1 homosexual", "spawn Cal male 20 bisexual",
            "spawn Dan male 21", "spawn Eve female 40 bisexual", "spawn Fay female 41 homosexual",
            "hold mca:matchmakers_ring 6", "give Al", "give Cal", "give Eve", "info Al", "info Eve");
        assertTrue(info(out, "Al").contains("partner=Ben"));
        assertTrue(out.contains("Cal: There is nobody here for me to marry."));
        assertTrue(info(out, "Eve").contains("partner=Fay"));
    }

    @Test
    void deadVillagerLeavesEverySpouseList() throws Exception {
        // Killing Anna removes her from the player's list and from every part of the saved JSON,
        // not just from one key.
        String out = run(dir, with(TWO_WIVES, "kill Anna", "/mca_polygamy spouses", "info Anna"));
        assertTrue(out.contains("Your spouses (1):"));
        assertTrue(info(out, "Anna").contains("deceased"));
        assertFalse(saved(dir).toString().contains(uuid("Anna").toString()));
    }

    @Test
    void jealousAnswerNeedsTwoSpousesAndTheMemoryAndAResolutionForgetsBoth() {
        // Only the first talk offers jealous, since Anna has two spouses and the memory. Bella
        // lacks the memory, and the resolved memory clears both memories from Anna. After JEALOUS
        // is restored, divorcing Bella leaves one spouse, so the later talks give hello alone,
        // three times in all.
        String out = run(dir, with(TWO_WIVES, "talk Anna hello jealous", "talk Bella hello jealous",
            "remember Anna polygamy.jealous.resolved." + PLAYER, "talk Anna hello jealous", "info Anna",
            "remember Anna " + JEALOUS, "/mca_polygamy divorce " + uuid("Bella"), "talk Anna hello jealous"));
        assertEquals(1, out.lines().filter("Answers: hello, jealous"::equals).count());
        assertEquals(3, out.lines().filter("Answers: hello"::equals).count());
        assertTrue(info(out, "Anna").contains("memories=[]"));
    }

    @Test
    void partnerChangesKeepTheLatestPartnerAndState() {
        // Anna's state and partner follow each step: engaged to the player, married to the player,
        // then single with no partner.
        String out = run(dir, "spawn Anna female 1", "hearts Anna 100", "hold mca:engagement_ring", "give Anna", "info Anna",
            "hold mca:wedding_ring", "give Anna", "info Anna", "/mca_polygamy divorce " + uuid("Anna"), "info Anna");
        assertTrue(out.contains("state=ENGAGED partner=Player"));
        assertTrue(out.contains("state=MARRIED_TO_PLAYER partner=Player"));
        assertTrue(info(out, "Anna").contains("state=SINGLE partner=none"));
    }
}
