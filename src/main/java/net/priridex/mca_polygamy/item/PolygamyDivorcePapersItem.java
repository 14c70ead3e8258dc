/*
 * Right-clicking the item on the server sends the player a chat list of their polygamy spouses.
 * Each entry is a red, underlined link whose click runs /mca_polygamy divorce with that spouse's
 * UUID. Spouse UUIDs come from PolygamyData and display names from the family tree. Every path
 * returns method_22427 with the held stack unchanged.
 */
package net.priridex.mca_polygamy.item;

import java.util.List;
import java.util.UUID;

import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

/**
 * A special item that displays clickable divorce options in chat.
 * Right-clicking displays a list of all current spouses as clickable links
 * that execute the /mca_polygamy divorce command when clicked.
 */
public class PolygamyDivorcePapersItem extends class_1792 {
    public PolygamyDivorcePapersItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // The client side returns at once; only the server reads PolygamyData and sends chat.
        if (world.field_9236) return class_1271.method_22427(user.method_5998(hand));

        // Only server players can receive these messages; any other user gets the same unchanged
        // result.
        if (!(user instanceof class_3222 player)) {
            return class_1271.method_22427(user.method_5998(hand));
        }

        PolygamyData data = PolygamyData.get(player.method_5682());
        List<UUID> spouseIds = data.getSpouses(player.method_5667());

        // With no spouses, the player gets only the "none" message and no header or footer.
        if (spouseIds.isEmpty()) {
            player.method_43496(
                class_2561.method_43471("item.mca_polygamy.divorce_papers.none").method_27692(class_124.field_1054)
            );
            return class_1271.method_22427(user.method_5998(hand));
        }

        // Header
        player.method_43496(
            class_2561.method_43471("item.mca_polygamy.divorce_papers.header").method_27692(class_124.field_1065)
        );

        // Resolve spouse names from FamilyTree
        FamilyTree tree = FamilyTree.get((class_3218) world);

        // Clickable link per spouse
        for (UUID spouseUUID : spouseIds) {
            // This falls back to the UUID string when the tree has no node, so every spouse still
            // gets a link.
            String spouseName = tree.getOrEmpty(spouseUUID)
                .map(FamilyTreeNode::getName)
                .orElse(spouseUUID.toString());

            // The click command carries the UUID rather than the name, because the divorce command
            // parses its argument as a UUID.
            class_5250 link = class_2561.method_43470("  » " + spouseName)
                .method_27694((style) -> style
                    .method_10977(class_124.field_1061)
                    .method_30938(true)
                    .method_10958(new class_2558(
                        class_2558.class_2559.field_11750,
                        "/mca_polygamy divorce " + spouseUUID
                    ))
                );
            player.method_43496(link);
        }

        // Footer
        player.method_43496(
            class_2561.method_43471("item.mca_polygamy.divorce_papers.footer").method_27692(class_124.field_1080)
        );

        // The stack is returned as is, so using the papers doesn't consume them.
        return class_1271.method_22427(user.method_5998(hand));
    }
}
