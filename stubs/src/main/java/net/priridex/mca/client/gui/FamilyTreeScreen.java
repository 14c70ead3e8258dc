// Stand-in for the villager mod's family tree screen: asks the server for a person's family and lists it.
package net.priridex.mca.client.gui;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.priridex.mca.network.Network;
import net.priridex.mca.network.c2s.GetFamilyTreeRequest;
import net.priridex.mca.server.world.data.FamilyTreeNode;

public class FamilyTreeScreen extends class_437 {
    private UUID focusedEntityId;
    private class_437 parent;
    private Map<UUID, FamilyTreeNode> family = Map.of();

    public FamilyTreeScreen(UUID entity) {
        super(class_2561.method_43470("Family Tree"));
        this.focusedEntityId = entity;
        this.parent = class_310.method_1551().field_1755;
    }

    @Override
    public void method_25426() {
        Network.sendToServer(new GetFamilyTreeRequest(focusedEntityId));
    }

    public void setFamilyData(UUID uuid, Map<UUID, FamilyTreeNode> family) {
        if (uuid.equals(focusedEntityId)) this.family = family;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int y = 8;
        for (FamilyTreeNode node : family.values()) {
            context.method_27534(field_22787.field_1772, class_2561.method_43470(node.getName()), field_22789 / 2, y += 12, 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
