// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess registryAccess) {
        this.damageTypes = registryAccess.m_175515_(Registries.f_268580_);
    }

    private DamageSource source(String id, LivingEntity attacker) {
        // A new source is built on each call, whereas the game caches the attacker-less sources
        // once.
        return new DamageSource(damageTypes.m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id))), attacker);
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return source("mob_attack", attacker);
    }

    public DamageSource m_269341_() {
        return source("out_of_world", null);
    }

    public DamageSource m_269425_() {
        return source("magic", null);
    }

    public DamageSource m_287172_() {
        return source("generic_kill", null);
    }
}
