// Stand-in for Minecraft's Entity; positions are on one axis.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    /**
     * Null until a world's method_8649 adds the entity; the game sets it in the constructor.
     */
    class_1937 world;
    private final UUID uuid;
    private final String name;
    private final double x;

    public class_1297(String name, UUID uuid, double x) {
        this.name = name;
        this.uuid = uuid;
        this.x = x;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public float method_5739(class_1297 other) {
        return (float) Math.abs(x - other.x);
    }

    /** Removes the entity from its world. */
    public void method_31472() {
        world.entities.remove(uuid);
    }
}
