// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatTracker.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private final List<DamageSource> entries = new ArrayList<>();

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void m_289194_(DamageSource source, float damage) {
        // Only the source is kept; the damage amount is ignored.
        entries.add(source);
    }

    /** The death message of the last recorded source. */
    public Component m_19293_() {
        if (entries.isEmpty()) {
            return Component.m_237110_("death.attack.generic", mob.m_5446_());
        }
        return entries.get(entries.size() - 1).m_6157_(mob);
    }
}
