// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument (players only).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

// The parsed value is the selector text (a name, @s, @p or @a); it is resolved against the source when read.
public class EntityArgument implements ArgumentType<String> {
    private final boolean single;

    private EntityArgument(boolean single) {
        this.single = single;
    }

    public static EntityArgument m_91466_() {
        return new EntityArgument(true);
    }

    public static EntityArgument m_91470_() {
        return new EntityArgument(false);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // @e, @r and selectors with bracketed options, all of which Minecraft accepts, are refused
        // here as unknown.
        if (word.startsWith("@") && !List.of("@s", "@p", "@a").contains(word)) {
            throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        }
        if (single && word.equals("@a")) {
            throw new CommandSyntaxException("Only one player is allowed, but the provided selector allows more than one");
        }
        return word;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> all = source.getServer().m_6846_().getPlayers();
        Entity self = source.m_81373_();
        List<ServerPlayer> found = new ArrayList<>();
        switch (selector) {
            case "@s" -> {
                if (self instanceof ServerPlayer player) {
                    found.add(player);
                }
            }
            case "@a" -> found.addAll(all);
            // With no entity, as for the console, every distance is 0, so the first listed player
            // wins; Minecraft measures from the source's position instead.
            case "@p" -> all.stream()
                    .min(Comparator.comparingDouble(player -> self == null ? 0 : player.m_20280_(self)))
                    .ifPresent(found::add);
            default -> {
                ServerPlayer player = source.getServer().m_6846_().getPlayerByName(selector);
                if (player != null) {
                    found.add(player);
                }
            }
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
