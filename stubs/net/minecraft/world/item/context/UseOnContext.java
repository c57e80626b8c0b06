// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext (a click on a block's face).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    /**
     * Only the clicked position is kept; the game keeps the whole block hit, face included.
     */
    private final BlockPos clickedPos;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
    }

    public Level m_43725_() {
        return player.m_9236_();
    }

    public BlockPos m_8083_() {
        return clickedPos;
    }

    public Player m_43723_() {
        return player;
    }

}
