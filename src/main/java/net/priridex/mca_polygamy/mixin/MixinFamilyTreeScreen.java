/*
 * On the client, a FamilyTreeScreen that is not already a PolygamyFamilyTreeScreen is swapped out
 * as it initialises. The replacement is opened with the same focused entity id and parent screen
 * through method_1507. The original init is cancelled.
 */
package net.priridex.mca_polygamy.mixin;

import java.util.UUID;

import net.priridex.mca.client.gui.FamilyTreeScreen;
import net.priridex.mca_polygamy.client.gui.PolygamyFamilyTreeScreen;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = FamilyTreeScreen.class, remap = false)
public abstract class MixinFamilyTreeScreen extends class_437 {
    @Shadow private UUID focusedEntityId;
    @Shadow private class_437 parent;
    
    /**
     * Exists only to satisfy the class_437 superclass constructor; the mixin class itself is never
     * instantiated.
     */
    protected MixinFamilyTreeScreen() {
        super(class_2561.method_43473());
    }

    @Inject(method = {"init()V", "method_25426()V"}, at = @At("HEAD"), cancellable = true, remap = false)
    private void polygamy_replaceScreenOnInit(CallbackInfo ci) {
        // A PolygamyFamilyTreeScreen initialises normally here. Without this check, each
        // replacement would open yet another replacement.
        if ((Object) this instanceof PolygamyFamilyTreeScreen) return;
        
        // Close this screen and open a new instance of our custom screen
        // This effectively swaps the instance without breaking class hierarchy
        class_310 client = class_310.method_1551();
        client.method_1507(new PolygamyFamilyTreeScreen(this.focusedEntityId, this.parent));
        ci.cancel();
    }
}
