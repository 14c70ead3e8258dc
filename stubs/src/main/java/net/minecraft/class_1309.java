// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.UUID;

public class class_1309 extends class_1297 {
    private class_1799 mainHand = class_1799.field_8037;

    public class_1309(String name, UUID uuid, double x) {
        super(name, uuid, x);
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        mainHand = stack;
    }

    /** Dies: the entity leaves its world. */
    public void method_6078(class_1282 cause) {
        // The game removes dead entities later, after a death animation.
        method_31472();
    }
}
