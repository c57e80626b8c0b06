// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects: the effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
}
