// Stand-in for Brigadier's argument type: parses one word, null when the word does not fit.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
