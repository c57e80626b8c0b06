// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: slots are its Inventory lists.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.getId();
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    @Override
    public String m_6302_() {
        return gameProfile.getName();
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.m_20749_(), stack);
        }
    }

    public boolean m_36391_(boolean canAlwaysEat) {
        return abilities.f_35937_ || canAlwaysEat || foodData.m_38721_();
    }

    @Override
    public ItemStack m_5584_(Level level, ItemStack food) {
        FoodProperties properties = food.m_41720_().m_41473_();
        foodData.m_38707_(properties.m_38744_(), properties.m_38745_());
        return abilities.f_35937_ ? food : super.m_5584_(level, food);
    }

    /** Uses the held item on an entity, as a right click on it does. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        // Goes straight to the item's interaction, skipping Minecraft's entity interaction and
        // PlayerInteractEvent.EntityInteract, so villager trades, for one, never start.
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            return stack.m_41647_(this, living, hand);
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void dropAllDeathLoot(List<ItemEntity> drops) {
        List<ItemStack> stacks = new ArrayList<>();
        // Drops the whole inventory regardless of the keepInventory rule, which Minecraft checks
        // first.
        inventory.m_36071_(stacks);
        stacks.forEach(stack -> drops.add(drop(stack)));
    }
}
