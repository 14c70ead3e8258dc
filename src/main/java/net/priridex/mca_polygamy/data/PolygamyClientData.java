/*
 * Holds a static map from each UUID to a copied spouse list, which setSpouses replaces whole,
 * getSpouses reads with an empty default, and clear empties.
 */
package net.priridex.mca_polygamy.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Client-side mirror of the polygamy spouse data.
 */
public class PolygamyClientData {

    private static final Map<UUID, List<UUID>> clientSpouses = new HashMap<>();

    public static void setSpouses(UUID who, List<UUID> spouses) {
        // The list is copied, so later edits to the caller's list don't show here.
        clientSpouses.put(who, new ArrayList<>(spouses));
    }

    public static List<UUID> getSpouses(UUID who) {
        return clientSpouses.getOrDefault(who, List.of());
    }

    public static void clear() {
        clientSpouses.clear();
    }
}
