/*
 * Keeps per-UUID spouse and fiancee lists and a one-to-one pending divorce map in a saved state
 * object, fetched through the server's state manager under SAVE_KEY. TYPE pairs the empty
 * constructor with fromNbt for that lookup. method_75 writes the three maps as compound tags keyed
 * by UUID string, and fromNbt rebuilds a fresh instance from the same layout. addSpouse and
 * addFiancee call the inherited method_80 only when a new UUID was added. The remove methods call
 * it whenever a list exists for the key, and the pending divorce setters call it every time. The
 * static INSTANCE holds the result of the most recent get, for callers that have no world.
 */
package net.priridex.mca_polygamy.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_26;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side persistent data for polygamy spouse tracking.
 */
public class PolygamyData extends class_18 {

    public static final String SAVE_KEY = "mca_polygamy";

    @Nullable
    public static PolygamyData INSTANCE;

    /**
     * Lists are one-directional: an entry for B under A implies nothing under B, so callers add
     * and remove both directions themselves, as the divorce command does.
     */
    private final Map<UUID, List<UUID>> spouses = new HashMap<>();
    private final Map<UUID, List<UUID>> fiancees = new HashMap<>();
    /**
     * Holds one target per initiator; a second setPendingDivorce for the same UUID replaces the
     * first.
     */
    private final Map<UUID, UUID> pendingDivorce = new HashMap<>();

    private static final class_18.class_8645<PolygamyData> TYPE = new class_18.class_8645<>(
            PolygamyData::new,
            PolygamyData::fromNbt,
            null // No data fixer
    );

    public static PolygamyData get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        // Returns the state stored under SAVE_KEY, and uses TYPE's constructor or fromNbt when the
        // manager needs to create or load it.
        PolygamyData data = manager.method_17924(TYPE, SAVE_KEY);
        INSTANCE = data;
        return data;
    }

    @Nullable
    public static PolygamyData getForWorld(@Nullable class_3218 world) {
        // With no world, this falls back to the cached INSTANCE, which is null if get has never
        // run.
        if (world == null) return INSTANCE;
        MinecraftServer server = world.method_8503();
        if (server == null) return null;
        return get(server);
    }

    // --- Spouses ---

    public List<UUID> getSpouses(UUID who) {
        // Returns a read-only view over the live list, so spouses added later through addSpouse
        // show through it; unknown UUIDs get an empty list.
        return Collections.unmodifiableList(spouses.getOrDefault(who, List.of()));
    }

    public boolean isSpouseOf(UUID who, UUID other) {
        List<UUID> list = spouses.get(who);
        return list != null && list.contains(other);
    }

    public void addSpouse(UUID who, UUID newSpouse) {
        List<UUID> list = spouses.computeIfAbsent(who, k -> new ArrayList<>());
        // Duplicates are skipped, so adding the same spouse twice leaves one entry and doesn't
        // call method_80 again.
        if (!list.contains(newSpouse)) {
            list.add(newSpouse);
            method_80();
        }
    }

    public void removeSpouse(UUID who, UUID exSpouse) {
        List<UUID> list = spouses.get(who);
        if (list != null) {
            list.remove(exSpouse);
            // Dropping emptied entries keeps keys with empty lists out of the saved spouses tag.
            if (list.isEmpty()) {
                spouses.remove(who);
            }
            method_80();
        }
    }

    public boolean isMarried(UUID who) {
        List<UUID> list = spouses.getOrDefault(who, List.of());
        return !list.isEmpty();
    }

    // --- Fiancees ---

    public List<UUID> getFiancees(UUID who) {
        return Collections.unmodifiableList(fiancees.getOrDefault(who, List.of()));
    }

    public void addFiancee(UUID who, UUID newFiancee) {
        List<UUID> list = fiancees.computeIfAbsent(who, k -> new ArrayList<>());
        if (!list.contains(newFiancee)) {
            list.add(newFiancee);
            method_80();
        }
    }

    public void removeFiancee(UUID who, UUID exFiancee) {
        List<UUID> list = fiancees.get(who);
        if (list != null) {
            list.remove(exFiancee);
            // Empty fiancee lists are removed for the same reason as in removeSpouse.
            if (list.isEmpty()) {
                fiancees.remove(who);
            }
            method_80();
        }
    }

    // --- Pending Divorce ---

    /**
     * Marks that {@code who} has initiated a divorce with {@code target}.
     */
    public void setPendingDivorce(UUID who, UUID target) {
        pendingDivorce.put(who, target);
        method_80();
    }

    @Nullable
    public UUID getPendingDivorce(UUID who) {
        return pendingDivorce.get(who);
    }

    public void clearPendingDivorce(UUID who) {
        // Removing an absent key changes nothing, but method_80 still runs.
        pendingDivorce.remove(who);
        method_80();
    }

    // --- NBT Persistence ---

    public static PolygamyData fromNbt(class_2487 tag, class_7225.class_7874 lookup) {
        PolygamyData data = new PolygamyData();

        // Each section is optional; a missing section leaves that map empty.
        if (tag.method_10573("spouses", 10)) {
            class_2487 spousesTag = tag.method_10562("spouses");
            for (String key : spousesTag.method_10541()) {
                UUID who = UUID.fromString(key);
                class_2499 list = spousesTag.method_10554(key, 8); // 8 = string tag
                List<UUID> uuids = new ArrayList<>();
                for (class_2520 element : list) {
                    uuids.add(UUID.fromString(element.method_10714()));
                }
                data.spouses.put(who, uuids);
            }
        }

        if (tag.method_10573("fiancees", 10)) {
            class_2487 fianceesTag = tag.method_10562("fiancees");
            for (String key : fianceesTag.method_10541()) {
                UUID who = UUID.fromString(key);
                class_2499 list = fianceesTag.method_10554(key, 8);
                List<UUID> uuids = new ArrayList<>();
                for (class_2520 element : list) {
                    uuids.add(UUID.fromString(element.method_10714()));
                }
                data.fiancees.put(who, uuids);
            }
        }

        if (tag.method_10573("pendingDivorce", 10)) {
            class_2487 pendingTag = tag.method_10562("pendingDivorce");
            for (String key : pendingTag.method_10541()) {
                UUID who = UUID.fromString(key);
                // Each entry is a single UUID string, matching the one-to-one pendingDivorce map.
                data.pendingDivorce.put(who, UUID.fromString(pendingTag.method_10558(key)));
            }
        }

        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
        // Save spouses
        class_2487 spousesTag = new class_2487();
        // Example: spouses {A:[B,C]} is written as spouses:{"A":["B","C"]} with the full UUID
        // strings, which is the shape fromNbt reads back.
        spouses.forEach((who, list) -> {
            class_2499 arr = new class_2499();
            list.forEach(uuid -> arr.add(class_2519.method_23256(uuid.toString())));
            spousesTag.method_10566(who.toString(), arr);
        });
        tag.method_10566("spouses", spousesTag);

        // Save fiancees
        class_2487 fianceesTag = new class_2487();
        fiancees.forEach((who, list) -> {
            class_2499 arr = new class_2499();
            list.forEach(uuid -> arr.add(class_2519.method_23256(uuid.toString())));
            fianceesTag.method_10566(who.toString(), arr);
        });
        tag.method_10566("fiancees", fianceesTag);

        // Save pending divorce
        class_2487 pendingTag = new class_2487();
        // Targets are stored as plain strings, unlike the list-valued sections above.
        pendingDivorce.forEach((who, target) -> pendingTag.method_10582(who.toString(), target.toString()));
        tag.method_10566("pendingDivorce", pendingTag);

        return tag;
    }
}
