// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (read from data/<ns>/damage_type).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
