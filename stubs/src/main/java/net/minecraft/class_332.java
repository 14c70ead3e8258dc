// Stand-in for Minecraft's DrawContext: paints into an image with Java2D, so a screen can be saved as PNG.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

public class class_332 {
    private final Graphics2D graphics;
    private final class_4587 matrices;

    public class_332(BufferedImage image, int scale) {
        this.graphics = image.createGraphics();
        graphics.scale(scale, scale);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        this.matrices = new class_4587(graphics);
    }

    private static Color color(int argb) {
        // As in the game, a colour without alpha bits is opaque.
        return new Color((argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(color(color));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Draws with a shadow; a colour in the text's style wins over the one given. */
    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        class_124 styled = text.method_10866().color();
        int argb = styled != null ? 0xFF000000 | styled.colorValue : color;
        graphics.setFont(renderer.font);
        graphics.setColor(color((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2));
        graphics.drawString(text.getString(), x + 1, y + 8);
        graphics.setColor(color(argb));
        // Underline in the style is not drawn, unlike in the game.
        graphics.drawString(text.getString(), x, y + 7);
        return x + renderer.method_1727(text.getString());
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color);
    }

    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        int width = lines.stream().mapToInt(line -> renderer.method_1727(line.getString())).max().orElse(0);
        // The box is not shifted to stay on screen, as the game's tooltip positioner does.
        int left = x + 12, top = y - 12;
        method_25294(left - 3, top - 3, left + width + 3, top + lines.size() * 10 + 1, 0xF0100010);
        method_25294(left - 2, top - 2, left + width + 2, top - 1, 0x505000FF);
        for (int i = 0; i < lines.size(); i++) method_27535(renderer, lines.get(i), left, top + i * 10, 0xFFFFFFFF);
    }

    public class_4587 method_51448() {
        return matrices;
    }
}
