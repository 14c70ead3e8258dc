// Stand-in for the villager mod's family tree request: the server answers with the person, partner and
// relatives.
package net.priridex.mca.network.c2s;

import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.priridex.mca.network.Network;
import net.priridex.mca.network.s2c.GetFamilyTreeResponse;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;

public record GetFamilyTreeRequest(UUID uuid) implements Network.ServerMessage {
    @Override
    public void handleServer(class_3222 player) {
        FamilyTree.get(player.method_51469()).getOrEmpty(uuid).ifPresent(entry -> Network.sendToPlayer(new GetFamilyTreeResponse(uuid,
            entry.lookup(Stream.concat(Stream.of(entry.id(), entry.partner()), entry.getRelatives(2, 1))).distinct()
                .collect(Collectors.toMap(FamilyTreeNode::id, Function.identity()))), player));
    }
}
