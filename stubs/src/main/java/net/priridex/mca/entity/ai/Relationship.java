// Stand-in for the villager mod's relationships of a villager; the state and partner live in its family tree
// node, and every change goes through FamilyTreeNode.updatePartner.
package net.priridex.mca.entity.ai;

import java.util.UUID;
import java.util.function.BiPredicate;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.VillagerLike;
import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca.server.world.data.PlayerSaveData;

public class Relationship<T extends class_1308 & VillagerLike<T>> {
    public static final BiPredicate<VillagerEntityMCA, class_1297> IS_ENGAGED = (villager, other) -> {
        FamilyTreeNode entry = villager.getRelationships().getFamilyEntry();
        return entry.getRelationshipState() == RelationshipState.ENGAGED && other.method_5667().equals(entry.partner());
    };

    private final T entity;

    public Relationship(T entity) {
        this.entity = entity;
    }

    public class_3218 getWorld() {
        return (class_3218) entity.method_37908();
    }

    public UUID getUUID() {
        return entity.method_5667();
    }

    public FamilyTreeNode getFamilyEntry() {
        return FamilyTree.get(getWorld()).getOrCreate(entity);
    }

    public void engage(class_1297 partner) {
        getFamilyEntry().updatePartner(partner, RelationshipState.ENGAGED);
    }

    public void marry(class_1297 spouse) {
        getFamilyEntry().updatePartner(spouse, spouse instanceof class_1657 ? RelationshipState.MARRIED_TO_PLAYER : RelationshipState.MARRIED_TO_VILLAGER);
    }

    public void endRelationShip(RelationshipState newState) {
        getFamilyEntry().updatePartner(null, newState);
    }

    /** The villager is marked deceased in the tree; its partner becomes a widow. */
    public void onDeath(class_1282 cause) {
        FamilyTreeNode entry = getFamilyEntry();
        entry.setDeceased(true);
        class_1297 partner = getWorld().method_14190(entry.partner());
        if (partner instanceof VillagerEntityMCA villager) villager.getRelationships().endRelationShip(RelationshipState.WIDOW);
        if (partner instanceof class_3222 player) PlayerSaveData.get(player).endRelationShip(RelationshipState.WIDOW);
    }
}
