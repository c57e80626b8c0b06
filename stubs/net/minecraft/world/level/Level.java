// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks, entities, sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private DamageSources damageSources;

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    protected Level(boolean isClientSide) {
        this.f_46443_ = isClientSide;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public abstract RegistryAccess m_9598_();

    public DamageSources m_269111_() {
        if (damageSources == null) {
            damageSources = new DamageSources(m_9598_());
        }
        return damageSources;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Stores any state and returns true whatever the flags, whereas Minecraft returns false
        // when a change is refused or leaves the state unchanged.
        blocks.put(pos, state);
        return true;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Returns a fresh, empty difficulty on each call and ignores the position.
        return new DifficultyInstance();
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Records the sound instead of sending it, and ignores the player argument.
        sounds.add(new PlayedSound(sound, source, x, y, z, volume, pitch));
    }

    /** The sounds played in this level, oldest first. */
    public List<PlayedSound> getPlayedSounds() {
        return sounds;
    }

    public boolean m_7967_(Entity entity) {
        // Always accepts the entity, whereas Forge first posts a cancelable join event.
        entity.setLevel(this);
        entities.put(entity.m_20148_(), entity);
        return true;
    }

    /** An entity leaves the level (discarded or a player gone). */
    public void removeEntity(Entity entity) {
        if (entities.remove(entity.m_20148_()) != null) {
            MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        }
    }

    public Iterable<Entity> m_8583_() {
        return List.copyOf(entities.values());
    }

    public Entity m_8791_(UUID uuid) {
        return entities.get(uuid);
    }
}
