// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private final PlayerAdvancements advancements;
    private final List<Component> messages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.f_8924_ = server;
        this.advancements = new PlayerAdvancements(server.m_129889_());
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    /** The chat lines this player was sent (system messages, death messages). */
    public List<Component> getReceivedMessages() {
        return messages;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(f_8924_, this, m_6302_(), f_8924_.getProfilePermissions(m_36316_()));
    }

    /** The death message from the CombatTracker's last entry goes to every player, as the game's chat does. */
    @Override
    protected void onDeath(DamageSource source) {
        f_8924_.m_6846_().m_240416_(m_21231_().m_19293_(), false);
    }
}
