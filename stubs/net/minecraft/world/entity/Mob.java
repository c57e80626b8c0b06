// Stand-in for Minecraft's net.minecraft.world.entity.Mob: equipment slots with drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private boolean persistenceRequired;
    private boolean canPickUpLoot = true;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(EquipmentSlot slot) {
        return dropChances.getOrDefault(slot, 0.085F);
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    public void m_21553_(boolean canPickUpLoot) {
        this.canPickUpLoot = canPickUpLoot;
    }

    public boolean m_21531_() {
        return canPickUpLoot;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    public void m_6863_(boolean baby) {
    }

    /** Armour goes to the armour slot it fits; everything else is held in the main hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        // When getEquipmentSlot gives null, this stub returns the main hand; Minecraft still
        // checks for shields, heads and other worn items.
        return stack.m_41720_().getEquipmentSlot(stack) != null ? stack.m_41720_().getEquipmentSlot(stack) : EquipmentSlot.MAINHAND;
    }

    @Override
    protected void dropAllDeathLoot(List<ItemEntity> drops) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = getDropChance(slot);
            // Ignores looting, the recent-hit rule and curse of vanishing, all of which Minecraft
            // applies here.
            if (!stack.m_41619_() && (chance > 1.0F || m_217043_().m_188501_() < chance)) {
                drops.add(drop(stack));
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }
}
