// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (no sound output here, so it holds no sounds).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56740_ = new SoundType();
    public static final SoundType f_56758_ = new SoundType();
}
