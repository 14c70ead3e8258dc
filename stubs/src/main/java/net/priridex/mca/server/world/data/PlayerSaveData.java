// Stand-in for the villager mod's saved data of a player: partner and relationship state, kept in step with
// the player's family tree node.
package net.priridex.mca.server.world.data;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.priridex.mca.entity.ai.relationship.RelationshipState;

public class PlayerSaveData extends class_18 {
    private final class_3218 world;
    private final UUID uuid;
    private UUID partner = class_156.field_25140;
    private RelationshipState state = RelationshipState.SINGLE;

    private PlayerSaveData(class_3218 world, UUID uuid) {
        this.world = world;
        this.uuid = uuid;
    }

    public static PlayerSaveData get(class_3222 player) {
        class_3218 world = player.method_51469();
        UUID uuid = player.method_5667();
        return world.method_17983().method_17924(new class_18.class_8645<>(() -> new PlayerSaveData(world, uuid), (tag, lookup) -> {
            PlayerSaveData data = new PlayerSaveData(world, uuid);
            data.partner = UUID.fromString(tag.method_10558("partner"));
            data.state = RelationshipState.valueOf(tag.method_10558("state"));
            return data;
        }, null), "mca_player_" + uuid);
    }

    public class_3218 getWorld() {
        return world;
    }

    public UUID getUUID() {
        return uuid;
    }

    public UUID getPartnerUUID() {
        return partner;
    }

    public RelationshipState getRelationshipState() {
        return state;
    }

    public void engage(class_1297 partner) {
        update(partner, RelationshipState.ENGAGED);
    }

    public void marry(class_1297 spouse) {
        update(spouse, spouse instanceof class_1657 ? RelationshipState.MARRIED_TO_PLAYER : RelationshipState.MARRIED_TO_VILLAGER);
    }

    public void endRelationShip(RelationshipState newState) {
        update(null, newState);
    }

    private void update(class_1297 newPartner, RelationshipState newState) {
        partner = newPartner == null ? class_156.field_25140 : newPartner.method_5667();
        state = newState;
        FamilyTree.get(world).getOrEmpty(uuid).ifPresent(node -> node.updatePartner(newPartner, newState));
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
        tag.method_10582("partner", partner.toString());
        tag.method_10582("state", state.name());
        return tag;
    }
}
