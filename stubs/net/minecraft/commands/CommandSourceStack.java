// Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final List<Component> feedback = new ArrayList<>();
    private final List<Component> failures = new ArrayList<>();

    // entity is null for the console.
    public CommandSourceStack(MinecraftServer server, Entity entity, String textName, int permissionLevel) {
        // The textName argument is dropped here, while Minecraft's source keeps it as its display
        // name.
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    // Broadcasting to other operators is left out: the line is kept for this source only.
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        feedback.add(message.get());
    }

    public void m_81352_(Component message) {
        feedback.add(message);
        failures.add(message);
    }

    public MinecraftServer getServer() {
        return server;
    }


    // Every line sent to this source, in order, failures included.
    public List<Component> getFeedback() {
        return feedback;
    }

    public List<Component> getFailures() {
        return failures;
    }
}
