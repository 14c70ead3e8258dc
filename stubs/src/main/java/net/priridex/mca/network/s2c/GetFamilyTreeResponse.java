// Stand-in for the villager mod's family tree answer: the client hands the family to the open tree screen.
package net.priridex.mca.network.s2c;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.priridex.mca.client.gui.FamilyTreeScreen;
import net.priridex.mca.network.Network;
import net.priridex.mca.server.world.data.FamilyTreeNode;

public record GetFamilyTreeResponse(UUID uuid, Map<UUID, FamilyTreeNode> family) implements Network.ClientMessage {
    @Override
    public void handle(class_1657 player) {
        if (class_310.method_1551().field_1755 instanceof FamilyTreeScreen screen) screen.setFamilyData(uuid, family);
    }
}
