// Stand-in for Minecraft's PlayerEntity: chat to the player is printed, a clickable text with its command.
package net.minecraft;

import java.util.UUID;

public class class_1657 extends class_1309 {
    private boolean creative;

    public class_1657(String name, UUID uuid, double x) {
        super(name, uuid, x);
    }

    public boolean method_7337() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public void method_43496(class_2561 message) {
        class_2558 click = message.method_10866().method_10970();
        System.out.println(message.getString() + (click == null ? "" : "  [click: " + click.value() + "]"));
    }
}
