// Stand-in for Brigadier's com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    // Parses one word of the command line.
    T parse(String word) throws CommandSyntaxException;
}
