// Stand-in for Minecraft's World: holds its entities.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final boolean field_9236;
    protected final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public boolean method_8649(class_1297 entity) {
        entity.world = this;
        // A repeated UUID replaces the old entity; the game refuses the duplicate.
        entities.put(entity.method_5667(), entity);
        return true;
    }

    public Iterable<class_1297> method_27909() {
        return entities.values();
    }

    /** Status 12 is a villager's hearts. */
    public void method_8421(class_1297 entity, byte status) {
        System.out.println(status == 12 ? "* hearts around " + entity.method_5477().getString() : "* entity status " + status);
    }
}
