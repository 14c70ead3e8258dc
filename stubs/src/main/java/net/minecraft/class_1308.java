// Stand-in for Minecraft's MobEntity.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
    public class_1308(String name, UUID uuid, double x) {
        super(name, uuid, x);
    }
}
