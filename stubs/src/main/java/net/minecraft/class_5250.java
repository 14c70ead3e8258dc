// Stand-in for Minecraft's MutableText: a literal, or a translation key with its arguments, and a style.
package net.minecraft;

import java.util.Arrays;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof class_2561 text ? text.getString() : a).toArray();
        return String.format(class_2477.method_10517().method_4679(key), shown);
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Formattings without a color, such as bold, are dropped here, unlike Minecraft, where
        // they still change the style.
        if (formatting.colorValue != null) style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
