// Stand-in for the villager mod's main entrypoint: registers its rings.
package net.priridex.mca;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.priridex.mca.item.EngagementRingItem;
import net.priridex.mca.item.MatchmakersRingItem;
import net.priridex.mca.item.WeddingRingItem;

public class MCA implements ModInitializer {
    @Override
    public void onInitialize() {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("mca", "engagement_ring"), new EngagementRingItem(new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("mca", "wedding_ring"), new WeddingRingItem(new class_1792.class_1793()));
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("mca", "matchmakers_ring"), new MatchmakersRingItem(new class_1792.class_1793()));
    }
}
