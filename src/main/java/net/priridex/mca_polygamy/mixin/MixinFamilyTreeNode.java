/*
 * Replaces FamilyTreeNode.updatePartner entirely. It sets the shadowed partner and relationship
 * state fields, then makes sure the new partner has a node in the root tree. It then calls
 * method_78(true) on the root and cancels the original body.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.UUID;

import net.priridex.mca.entity.ai.relationship.RelationshipState;
import net.priridex.mca.server.world.data.FamilyTree;
import net.priridex.mca.server.world.data.FamilyTreeNode;
import net.minecraft.class_1297;
import net.minecraft.class_156;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FamilyTreeNode.class, remap = false)
public abstract class MixinFamilyTreeNode {
    @Shadow private UUID partner;
    @Shadow private RelationshipState relationshipState;

    @Shadow public abstract FamilyTree getRoot();

    @Inject(method = "updatePartner(Lnet/minecraft/class_1297;Lnet/priridex/mca/entity/ai/relationship/RelationshipState;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_updatePartner(@Nullable class_1297 newPartner, @Nullable RelationshipState state, CallbackInfo ci) {
        // With no partner the field takes class_156.field_25140 rather than null.
        this.partner = newPartner == null ? class_156.field_25140 : newPartner.method_5667();
        // The state falls back to SINGLE only when both arguments are null. A null state with a
        // non-null partner is stored as null.
        this.relationshipState = state == null && newPartner == null ? RelationshipState.SINGLE : state;

        FamilyTree root = this.getRoot();
        if (root != null) {
            if (newPartner != null) {
                root.getOrCreate(newPartner);
            }
            root.method_78(true);
        }

        // Cancelled after the work is done, so the original updatePartner body is skipped.
        ci.cancel();
    }
}
