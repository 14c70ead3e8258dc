package net.priridex.mca_polygamy;

import net.priridex.mca_polygamy.data.PolygamyData;
import net.priridex.mca_polygamy.item.PolygamyCommands;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entry point; onInitialize runs once when the mod loads.
 */
public class PolygamyMod implements ModInitializer {
    public static final String MOD_ID = "mca_polygamy";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("MCA Polygamy initializing...");

        // Called only for its side effect of loading the saved data when the server starts; the
        // returned value is unused.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            PolygamyData.get(server);
            LOGGER.info("PolygamyData loaded.");
        });

        // Drop the cached data so a later server start loads it fresh
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PolygamyData.INSTANCE = null);

        // Commands are added through this callback to each dispatcher the server builds.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            PolygamyCommands.register(dispatcher)
        );

        LOGGER.info("MCA Polygamy ready.");
    }
}
