/*
 * When a family tree response is handled, this runs before the original and works out which nodes
 * are partnered with the focused UUID. That list is then cached through
 * PolygamyClientData.setSpouses. A node counts if the focused node's partner points to it, or if
 * its own partner points back at the focused UUID. So several nodes naming the same focused entity
 * all appear.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.priridex.mca.network.s2c.GetFamilyTreeResponse;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.priridex.mca_polygamy.data.PolygamyClientData;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GetFamilyTreeResponse.class, remap = false)
public abstract class MixinGetFamilyTreeResponse {
    
    @Inject(method = "handle", at = @At("HEAD"), remap = false)
    private void polygamy_cacheSpouses(class_1657 player, CallbackInfo ci) {
        GetFamilyTreeResponse response = (GetFamilyTreeResponse)(Object)this;
        UUID focusedUUID = response.uuid();
        Map<UUID, FamilyTreeNode> family = response.family();
        
        // Find both incoming and outgoing partner links safely
        List<UUID> allSpouses = new ArrayList<>();
        // This is null when the focused UUID is absent from the map. In that case only incoming
        // links are found.
        FamilyTreeNode focusedNode = family.get(focusedUUID);
        
        for (Map.Entry<UUID, FamilyTreeNode> entry : family.entrySet()) {
            UUID nodeId = entry.getKey();
            FamilyTreeNode node = entry.getValue();
            
            // The focused node itself is skipped, so it never lists itself even if its partner
            // field holds its own UUID.
            if (nodeId.equals(focusedUUID)) continue;
            
            // Outgoing: focused points to them
            if (focusedNode != null && focusedNode.partner().equals(nodeId)) {
                if (!allSpouses.contains(nodeId)) allSpouses.add(nodeId);
            }
            // Incoming: they point to focused
            if (node.partner().equals(focusedUUID)) {
                // The contains check keeps a two-way link from appearing twice. If focused F names
                // S and S names F, the outgoing test adds S and the incoming test finds it already
                // there.
                if (!allSpouses.contains(nodeId)) allSpouses.add(nodeId);
            }
        }
        
        // An empty list is still passed when nothing links to the focused UUID.
        PolygamyClientData.setSpouses(focusedUUID, allSpouses);
    }
}
