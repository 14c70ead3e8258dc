// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public class_3222(String name, double x) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), x);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }
}
