/*
 * Registers /mca_polygamy divorce <spouse> and /mca_polygamy spouses, and both need a player as
 * the source. Divorce parses the argument as a UUID and checks it against the player's polygamy
 * spouse list. It then removes the link in both directions, ends the player's own relationship
 * through PlayerSaveData, and ends the relationship of a matching villager in any server world.
 * Pending divorce markers are set for both sides around these steps and cleared at the end. The
 * spouses listing shows names from the family tree and falls back to the raw UUID.
 */
package net.priridex.mca_polygamy.item;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.UUID;

import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.PlayerSaveData;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Command handler for polygamy-related commands.
 */
public class PolygamyCommands {

    /** Registers all polygamy mod commands with the dispatcher. */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // StringArgumentType.word() accepts the hyphenated UUID form, because brigadier allows
        // hyphens in unquoted strings.
        dispatcher.register(
            class_2170.method_9247("mca_polygamy")
                .then(class_2170.method_9247("divorce")
                    .then(class_2170.method_9244("spouse", StringArgumentType.word())
                        .executes(PolygamyCommands::executeDivorce)
                    )
                )
                .then(class_2170.method_9247("spouses")
                    .executes(PolygamyCommands::executeListSpouses)
                )
        );
    }

    private static int executeDivorce(CommandContext<class_2168> ctx) {
        // This is null when the source isn't a player, and such sources get an error and a 0
        // result.
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Must be run by a player."));
            return 0;
        }

        String spouseArg = StringArgumentType.getString(ctx, "spouse");
        UUID spouseUUID;
        try {
            spouseUUID = UUID.fromString(spouseArg);
        } catch (IllegalArgumentException e) {
            ctx.getSource().method_9213(class_2561.method_43470("Invalid UUID: " + spouseArg));
            return 0;
        }

        // Validate they are actually spouses
        PolygamyData data = PolygamyData.get(player.method_5682());
        // Only the player's own list is checked; the reverse entry is removed below without a
        // check of its own.
        if (!data.isSpouseOf(player.method_5667(), spouseUUID)) {
            ctx.getSource().method_9213(
                class_2561.method_43471("command.mca_polygamy.divorce.not_spouse").method_27692(class_124.field_1061)
            );
            return 0;
        }

        // Remove from polygamy data
        data.removeSpouse(player.method_5667(), spouseUUID);
        // The reverse entry is removed as well, since each UUID's list is stored separately;
        // removeSpouse does nothing if it has no list for that UUID.
        data.removeSpouse(spouseUUID, player.method_5667());

        // End the player's own relationship while the divorce is marked as pending
        data.setPendingDivorce(player.method_5667(), spouseUUID);
        PlayerSaveData saveData = PlayerSaveData.get(player);
        saveData.endRelationShip(RelationshipState.SINGLE);

        // Mark the divorce as pending for the other side as well
        data.setPendingDivorce(spouseUUID, player.method_5667());

        // Find and update the actual VillagerEntityMCA
        player.method_5682().method_3738().forEach(world -> {
            // Every world is searched by UUID, and only a found VillagerEntityMCA is updated;
            // other entity types and UUIDs found in no world are left alone here.
            class_1297 entity = world.method_14190(spouseUUID);
            if (entity instanceof VillagerEntityMCA villager) {
                villager.getRelationships().endRelationShip(RelationshipState.SINGLE);
            }
        });

        // Both markers are cleared after the entity pass, so once the command succeeds neither
        // UUID has a pending divorce left.
        data.clearPendingDivorce(spouseUUID);
        data.clearPendingDivorce(player.method_5667());

        ctx.getSource().method_9226(
            () -> class_2561.method_43471("command.mca_polygamy.divorce.success").method_27692(class_124.field_1060),
            false
        );
        return 1;
    }

    private static int executeListSpouses(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) {
            ctx.getSource().method_9213(class_2561.method_43470("Must be run by a player."));
            return 0;
        }

        PolygamyData data = PolygamyData.get(player.method_5682());
        List<UUID> spouseIds = data.getSpouses(player.method_5667());

        if (spouseIds.isEmpty()) {
            ctx.getSource().method_9226(
                () -> class_2561.method_43471("command.mca_polygamy.spouses.none").method_27692(class_124.field_1054),
                false
            );
            // An empty list still counts as success and returns 1.
            return 1;
        }

        ctx.getSource().method_9226(
            () -> class_2561.method_43469("command.mca_polygamy.spouses.header", spouseIds.size()).method_27692(class_124.field_1065),
            false
        );

        FamilyTree tree = FamilyTree.get(player.method_51469());
        for (UUID uuid : spouseIds) {
            // A spouse missing from the family tree is shown by UUID, so the line reads "  -
            // <uuid> (<uuid>)".
            String name = tree.getOrEmpty(uuid).map(n -> n.getName()).orElse(uuid.toString());
            ctx.getSource().method_9226(
                () -> class_2561.method_43470("  - " + name + " (" + uuid + ")").method_27692(class_124.field_1068),
                false
            );
        }

        return 1;
    }
}
