/*
 * A rare item that stacks to 1 and whose right-click use is gated by InfectionManager. Use is
 * refused for a player who is not infected or who already has an antidote active. Otherwise the
 * hand is passed to m_6672_ and an accepting result is returned.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.zenrero.timelesssimplezombieinfection.InfectionManager;

public class AntidoteSyringeItem extends Item {
    public AntidoteSyringeItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    // Start right-click use
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The infection check runs first, so isAntidoteActive is consulted only for infected
        // players, and both refusals hand back the stack unchanged.
        if (!InfectionManager.isInfected(player)) {
            return InteractionResultHolder.m_19100_(stack); // Don't allow use if uninfected
        }

        if (InfectionManager.isAntidoteActive(player)) {
            return InteractionResultHolder.m_19100_(stack); // Antidote already active
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    // Finish using item
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {

        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // This is the same value of 60 that the blood and empty syringe items return.
        return 60;
    }
}
