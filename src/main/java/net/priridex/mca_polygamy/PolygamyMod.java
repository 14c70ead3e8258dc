/*
 * Mod entry point that wires its parts into the server at startup: loading PolygamyData when a
 * server starts, registering the polygamy commands with each command dispatcher, and registering
 * the divorce papers item, all within onInitialize.
 */
package net.priridex.mca_polygamy;

import net.priridex.mca_polygamy.data.PolygamyData;
import net.priridex.mca_polygamy.item.PolygamyCommands;
import net.priridex.mca_polygamy.item.PolygamyDivorcePapersItem;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PolygamyMod implements ModInitializer {
    public static final String MOD_ID = "mca_polygamy";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("MCA Polygamy initializing...");

        // PolygamyData.get is called only to load the data as soon as the server is up, and its
        // return value is dropped.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            PolygamyData.get(server);
            LOGGER.info("PolygamyData loaded.");
        });

        // Drop the cached data so a later server start loads it fresh
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> PolygamyData.INSTANCE = null);

        // Runs on every command registration event, so the commands are added to each dispatcher
        // handed over.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            PolygamyCommands.register(dispatcher)
        );

        // Registers a single PolygamyDivorcePapersItem, built here, under the mod's id with the
        // path divorce_papers.
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "divorce_papers"), new PolygamyDivorcePapersItem(new class_1792.class_1793()));

        LOGGER.info("MCA Polygamy ready.");
    }
}
