// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (the overworld of the integrated server).
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    @Override
    public RegistryAccess m_9598_() {
        return server.m_206579_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    /** Adds the entity; each player in the level and the newcomer start tracking each other. */
    @Override
    public boolean m_7967_(Entity entity) {
        super.m_7967_(entity);
        // Tracking starts at once for every pair, whatever the distance, unlike the game, where it
        // follows each entity's tracking range.
        for (Entity other : m_8583_()) {
            if (other != entity && other instanceof ServerPlayer player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
            }
            if (other != entity && entity instanceof ServerPlayer player) {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            }
        }
        return true;
    }
}
