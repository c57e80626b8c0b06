/*
 * Right-clicking runs SupressorSyringeRightclickedProcedure for the player at once, then starts
 * using the item in that hand and returns the held stack. Holding it shows the bow pose, and the
 * time value of 60 matches the other syringes. Anything that happens when the use finishes is
 * handled elsewhere.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.zenrero.timelesssimplezombieinfection.procedures.SupressorSyringeRightclickedProcedure;

/**
 * Use starts whether or not the player is infected; InfectionItemEvents empties the syringe either
 * way when the use finishes.
 */
public class SupressorSyringeItem extends Item {
    public SupressorSyringeItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        // The stack is read before the procedure runs and is then returned in the result.
        ItemStack stack = player.m_21120_(hand);
        // No side check here, so the procedure runs on whichever side calls this method.
        SupressorSyringeRightclickedProcedure.execute(player);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Same as the other syringes.
        return 60;
    }
}
