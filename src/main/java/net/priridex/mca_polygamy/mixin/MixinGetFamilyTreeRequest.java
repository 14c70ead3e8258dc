/*
 * Rebuilds the server's answer to a family tree request. It gathers the focused entry, its partner
 * and relatives from the FamilyTree. It then adds every spouse that PolygamyData lists for that
 * UUID, plus each spouse's own partner. The merged map is sent as a GetFamilyTreeResponse in place
 * of the original handler, which is cancelled.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.priridex.mca.network.Network;
import net.priridex.mca.network.c2s.GetFamilyTreeRequest;
import net.priridex.mca.network.s2c.GetFamilyTreeResponse;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca_polygamy.data.PolygamyData;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Intercept family tree requests to include all spouses and their partners
@Mixin(value = GetFamilyTreeRequest.class, remap = false)
public abstract class MixinGetFamilyTreeRequest {
    @Inject(method = "handleServer", at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_handleServer(class_3222 player, CallbackInfo ci) {
        UUID uuid = ((GetFamilyTreeRequest)(Object)this).uuid();
        FamilyTree tree = FamilyTree.get(player.method_51469());
        
        // An unknown UUID sends nothing at all, while the original handler is still cancelled
        // below.
        tree.getOrEmpty(uuid).ifPresent(entry -> {
            // Relatives come from getRelatives(2, 1). Repeated ids are dropped by distinct and by
            // the merge function, which keeps the first node.
            Map<UUID, FamilyTreeNode> familyEntries = Stream.concat(
                entry.lookup(Stream.of(entry.id(), entry.partner())),
                entry.lookup(entry.getRelatives(2, 1))
            ).distinct().collect(Collectors.toMap(FamilyTreeNode::id, Function.identity(), (a, b) -> a, HashMap::new));

            PolygamyData data = PolygamyData.getForWorld(player.method_51469());
            // When getForWorld returns null, only the plain tree is sent.
            if (data != null) {
                List<UUID> allSpouses = data.getSpouses(uuid);
                // A spouse with no node in the tree is skipped.
                for (UUID spouseId : allSpouses) {
                    if (!familyEntries.containsKey(spouseId)) {
                        tree.getOrEmpty(spouseId).ifPresent(spouseNode -> familyEntries.put(spouseId, spouseNode));
                    }
                }
                // This second pass adds each spouse's recorded partner. putIfAbsent keeps any node
                // already gathered, so earlier entries are never replaced.
                for (UUID spouseId : allSpouses) {
                    tree.getOrEmpty(spouseId).ifPresent(spouseNode -> {
                        // Add only the spouse and their own partner, not their wider family
                        spouseNode.lookup(Stream.of(spouseNode.id(), spouseNode.partner()))
                                  .forEach(n -> familyEntries.putIfAbsent(n.id(), n));
                    });
                }
            }

            Network.sendToPlayer(new GetFamilyTreeResponse(uuid, familyEntries), player);
        });

        ci.cancel();
    }
}
