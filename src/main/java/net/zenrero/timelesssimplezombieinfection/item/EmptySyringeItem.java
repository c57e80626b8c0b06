/*
 * A common syringe that stacks to 1 and mirrors BloodSyringeItem, but asks
 * SyringeUseManager.beginDraw instead of beginInjection. Air use draws from the player, and entity
 * use draws from the clicked entity unless the player is sneaking. Each attempt is accepted or
 * refused solely on beginDraw's boolean, with no checks of its own.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.zenrero.timelesssimplezombieinfection.SyringeUseManager;

public class EmptySyringeItem extends Item {
    public EmptySyringeItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // With no clicked entity, the player is passed as both user and target.
        if (SyringeUseManager.beginDraw(player, hand, player)) {
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // While sneaking the draw targets the player, not the clicked entity; CONSUME is
        // returned only when beginDraw agrees.
        LivingEntity selected = player.m_6144_() ? player : target;
        return SyringeUseManager.beginDraw(player, hand, selected) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // The value is 60, as for the other two syringes.
        return 60;
    }
}
