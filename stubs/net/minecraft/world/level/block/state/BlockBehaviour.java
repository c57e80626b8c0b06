// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockBehaviour and its Properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    public Properties properties() {
        return properties;
    }

    public static class Properties {
        public SoundType soundType = SoundType.f_56740_;
        public float destroyTime;
        public float explosionResistance;
        public boolean hasCollision = true;
        public NoteBlockInstrument instrument = NoteBlockInstrument.HARP;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60978_(float strength) {
            this.destroyTime = strength;
            this.explosionResistance = strength;
            return this;
        }

        public Properties m_60910_() {
            // Only collision is turned off here; the game's noCollission also makes the block not
            // occlude.
            this.hasCollision = false;
            return this;
        }

        public Properties m_60966_() {
            return m_60978_(0.0F);
        }

        public Properties m_280658_(NoteBlockInstrument instrument) {
            this.instrument = instrument;
            return this;
        }
    }
}
