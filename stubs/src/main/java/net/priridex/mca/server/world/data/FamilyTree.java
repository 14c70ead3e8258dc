// Stand-in for the villager mod's family tree: one node per person, saved with the world.
package net.priridex.mca.server.world.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.priridex.mca.entity.VillagerEntityMCA;
import net.priridex.mca.entity.ai.relationship.Gender;

public class FamilyTree extends class_18 {
    private final Map<UUID, FamilyTreeNode> entries = new HashMap<>();

    public static FamilyTree get(class_3218 world) {
        return world.method_17983().method_17924(new class_18.class_8645<>(FamilyTree::new, (tag, lookup) -> {
            FamilyTree tree = new FamilyTree();
            for (String key : tag.method_10541()) tree.entries.put(UUID.fromString(key), new FamilyTreeNode(tree, UUID.fromString(key), tag.method_10562(key)));
            return tree;
        }, null), "mca_family_tree");
    }

    public Optional<FamilyTreeNode> getOrEmpty(UUID id) {
        return Optional.ofNullable(id == null ? null : entries.get(id));
    }

    public FamilyTreeNode getOrCreate(class_1297 entity) {
        FamilyTreeNode node = getOrCreate(entity.method_5667(), entity.method_5477().getString(),
            entity instanceof VillagerEntityMCA villager ? villager.getGenetics().getGender() : null);
        if (entity instanceof VillagerEntityMCA villager) node.setProfession(villager.getProfession());
        return node;
    }

    public FamilyTreeNode getOrCreate(UUID id, String name, Gender gender) {
        return entries.computeIfAbsent(id, key -> {
            method_80();
            return new FamilyTreeNode(this, key, name, gender);
        });
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 lookup) {
        entries.forEach((id, node) -> tag.method_10566(id.toString(), node.save()));
        return tag;
    }
}
