// Stand-in for the villager mod's world helpers.
package net.priridex.mca.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1937;

public final class WorldUtils {
    /** Every entity of the world within range of the given one, itself included. */
    public static List<class_1297> getCloseEntities(class_1937 world, class_1297 center, double range) {
        List<class_1297> close = new ArrayList<>();
        for (class_1297 entity : world.method_27909()) {
            if (entity.method_5739(center) <= range) close.add(entity);
        }
        return close;
    }
}
