// Stand-in for Minecraft's server: one world whose saved data lives under the game folder.
package net.minecraft.server;

import java.io.File;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2170;
import net.minecraft.class_26;
import net.minecraft.class_3218;

public class MinecraftServer {
    private final class_3218 overworld;
    private final class_2170 commandManager;

    public MinecraftServer(File gameDirectory) {
        this.overworld = new class_3218(this, new class_26(new File(gameDirectory, "world/data")));
        this.commandManager = new class_2170(class_2170.class_5364.field_25421);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    /** Saves the worlds, then stops. */
    public void method_3782() {
        overworld.method_17983().method_125();
        // No SERVER_STOPPING event is fired before the save here, unlike Fabric, which fires it
        // when shutdown begins.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
