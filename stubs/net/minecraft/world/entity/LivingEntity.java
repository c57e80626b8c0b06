// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: health, effects, attributes, hurting, dying with drops, item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final CombatTracker combatTracker = new CombatTracker(this);
    private final RandomSource random = RandomSource.m_216327_();
    private float health;
    private float absorption;
    protected boolean dead;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Every living entity gets just these five attributes here, and any other attribute reads
        // as null; Minecraft gives each type its own set.
        for (Attribute attribute : List.of(Attributes.f_22276_, Attributes.f_22284_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22283_)) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = m_21233_();
    }

    public abstract ItemStack m_6844_(EquipmentSlot slot);

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack);

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).m_22135_();
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    public int m_21230_() {
        return (int) Math.floor(m_21051_(Attributes.f_22284_).m_22135_());
    }

    public RandomSource m_217043_() {
        return random;
    }

    public CombatTracker m_21231_() {
        return combatTracker;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    /**
     * An equal or higher amplifier replaces the old effect outright, so a shorter duration can cut
     * it short; Minecraft merges the two instead.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old != null && old.m_19564_() > effect.m_19564_()) {
            return false;
        }
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> iterator = effects.values().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().m_19552_()) {
                iterator.remove();
            }
        }
    }

    /** Posts LivingHurtEvent, takes absorption then health, records the hit and dies at 0. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().m_5776_() || m_21224_() || dead) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        // Armour never reduces the damage here, and no LivingDamageEvent follows as in Minecraft:
        // a hit of 6 against 2 absorption takes 4 straight off health.
        float damage = event.getAmount();
        float absorbed = Math.min(absorption, damage);
        absorption -= absorbed;
        damage -= absorbed;
        combatTracker.m_289194_(source, damage);
        m_21153_(health - damage);
        if (m_21224_()) {
            m_6667_(source);
        }
        return true;
    }

    /** Posts LivingDeathEvent; unless it ends cancelled the entity is dead and its drops go through LivingDropsEvent. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        if (m_213877_() || dead) {
            return;
        }
        dead = true;
        onDeath(source);
        List<ItemEntity> drops = new ArrayList<>();
        dropAllDeathLoot(drops);
        // Drops carry a looting level of 0 and always count as a recent hit, where Minecraft works
        // both out from the killer.
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, true))) {
            drops.forEach(m_9236_()::m_7967_);
        }
    }

    /** What the entity does on death before its drops, e.g. a player's death message. */
    protected void onDeath(DamageSource source) {
    }

    protected abstract void dropAllDeathLoot(List<ItemEntity> drops);

    public boolean isDead() {
        return dead;
    }

    protected ItemEntity drop(ItemStack stack) {
        return new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() {
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted here, so nothing can cancel the use or
        // change its duration as in Minecraft.
        if (!stack.m_41619_() && !m_6117_()) {
            useItem = stack;
            useItemRemaining = stack.m_41779_();
            usedHand = hand;
        }
    }

    public boolean m_6117_() {
        return !useItem.m_41619_();
    }

    public ItemStack m_21211_() {
        return useItem;
    }

    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** Counts the held use down each tick and finishes it at 0; a swapped hand item stops it. */
    protected void updatingUsingItem() {
        if (!m_6117_()) {
            return;
        }
        ItemStack held = m_21120_(usedHand);
        if (held.m_41720_() != useItem.m_41720_()) {
            m_5810_();
            return;
        }
        useItem = held;
        if (--useItemRemaining == 0 && !m_9236_().m_5776_()) {
            m_8095_();
        }
    }

    /** finishUsingItem, then LivingEntityUseItemEvent.Finish; the hand takes the event's result stack. */
    protected void m_8095_() {
        ItemStack copy = useItem.m_41777_();
        ItemStack result = useItem.m_41671_(m_9236_(), this);
        LivingEntityUseItemEvent.Finish event = new LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStack() != useItem) {
            m_21008_(usedHand, event.getResultStack());
        }
        m_5810_();
    }

    public ItemStack m_5584_(Level level, ItemStack food) {
        // Only shrinks the stack by one; Minecraft's version also plays the eating sound and
        // applies the food's effects.
        food.m_41774_(1);
        return food;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        tickEffects();
        updatingUsingItem();
    }
}
