// Stand-in for Minecraft's net.minecraft.server.players.PlayerList.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_6302_().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** A player joins: into the list and into its level. */
    public void placeNewPlayer(ServerPlayer player) {
        // No connection is involved and no login event is posted, unlike the game's
        // placeNewPlayer, which fires PlayerLoggedInEvent.
        players.add(player);
        player.m_284548_().m_7967_(player);
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.m_284548_().removeEntity(player);
    }

    /** A new body for the player, with PlayerEvent.Clone posted; keepEverything is false after a death. */
    public ServerPlayer respawn(ServerPlayer old, boolean keepEverything) {
        ServerPlayer fresh = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, !keepEverything));
        remove(old);
        placeNewPlayer(fresh);
        return fresh;
    }

    public void m_240416_(Component message, boolean overlay) {
        // The overlay flag is ignored; each player gets the message in its list.
        players.forEach(p -> p.m_213846_(message));
    }
}
