// Stand-in for Minecraft's MatrixStack, applied to the Java2D transform of the draw context.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Graphics2D graphics;
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    class_4587(Graphics2D graphics) {
        this.graphics = graphics;
    }

    public void method_22903() {
        stack.push(graphics.getTransform());
    }

    public void method_22909() {
        graphics.setTransform(stack.pop());
    }

    /**
     * z is dropped here and in scale, unlike Minecraft's stack, which works in three dimensions.
     */
    public void method_46416(float x, float y, float z) {
        graphics.translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        graphics.scale(x, y);
    }
}
