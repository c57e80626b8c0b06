// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F, null);
    public static final SoundType f_56758_ = new SoundType(1.0F, 1.0F, null);
    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
    }

    public float m_56773_() {
        return volume;
    }

    public float m_56774_() {
        return pitch;
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }
}
