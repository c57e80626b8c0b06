// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        // The direct entity argument is dropped, unlike the game, which keeps it for
        // getDirectEntity.
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public Entity m_7639_() {
        return causingEntity;
    }

    public Component m_6157_(LivingEntity entity) {
        String key = "death.attack." + type.value().msgId();
        return causingEntity != null
                ? Component.m_237110_(key + ".player", entity.m_5446_(), causingEntity.m_5446_())
                : Component.m_237110_(key, entity.m_5446_());
    }
}
