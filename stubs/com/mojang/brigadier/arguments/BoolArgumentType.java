// Stand-in for Brigadier's com.mojang.brigadier.arguments.BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        // Unlike Brigadier, which reads from a StringReader, a quoted true or false fails here.
        if (word.equals("true") || word.equals("false")) {
            return word.equals("true");
        }
        throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + word + "'");
    }
}
