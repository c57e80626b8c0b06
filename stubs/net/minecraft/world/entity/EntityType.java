// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the entity kinds the mod names (zombie), plus player and item.
package net.minecraft.world.entity;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new);
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(null);
    public static final EntityType<net.minecraft.world.entity.player.Player> f_20532_ = new EntityType<>(null);
    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        // Only the zombie type builds an entity here; the item type gives null, unlike Minecraft,
        // which makes an ItemEntity.
        return factory == null ? null : factory.create(this, level);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return ForgeRegistries.ENTITY_TYPES.isIn(tag, this);
    }

    public String m_20675_() {
        net.minecraft.resources.ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
