// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 stateManager;

    public class_3218(MinecraftServer server, class_26 stateManager) {
        super(false);
        this.server = server;
        this.stateManager = stateManager;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_1297 method_14190(UUID uuid) {
        return entities.get(uuid);
    }

    public class_26 method_17983() {
        return stateManager;
    }
}
