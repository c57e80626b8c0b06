/*
 * A rare syringe that stacks to 1 and hands every injection attempt to
 * SyringeUseManager.beginInjection, turning its boolean into an accept or refuse result. Using it
 * in the air targets the holder, and using it on an entity targets that entity, or the player when
 * sneaking. Its tooltip reads the stack's BloodInfected, BloodStage and BloodDonorName values,
 * none of which this class writes.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.zenrero.timelesssimplezombieinfection.SyringeUseManager;

public class BloodSyringeItem extends Item {

    public BloodSyringeItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // There is no clicked entity here, so beginInjection receives the player twice, as user
        // and as target.
        if (SyringeUseManager.beginInjection(player, hand, player)) {
            return InteractionResultHolder.m_19096_(stack);
        }

        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // A sneaking player injects themself rather than the clicked entity.
        LivingEntity selected = player.m_6144_() ? player : target;
        return SyringeUseManager.beginInjection(player, hand, selected) ? InteractionResult.CONSUME : InteractionResult.FAIL;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 60;
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        // Status reads Uninfected whenever the BloodInfected read gives false, and the Stage line
        // is added only for infected blood.
        boolean infected = stack.m_41784_().m_128471_("BloodInfected");

        tooltip.add(Component.m_237113_("Status: " + (infected ? "Infected" : "Uninfected"))
                .m_130940_(ChatFormatting.GRAY));

        if (infected) {
            tooltip.add(Component.m_237113_("Stage: " + stack.m_41784_().m_128451_("BloodStage"))
                    .m_130940_(ChatFormatting.GRAY));
        }

        // The donor line appears only when the key check passes, so a stack with no stored name
        // shows two lines at most.
        if (stack.m_41784_().m_128441_("BloodDonorName")) {
            tooltip.add(Component.m_237113_("Extracted From: " + stack.m_41784_().m_128461_("BloodDonorName"))
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
