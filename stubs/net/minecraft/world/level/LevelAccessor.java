// Stand-in for Minecraft's net.minecraft.world.level.LevelAccessor (with LevelWriter's setBlock).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends BlockGetter {
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    DifficultyInstance m_6436_(BlockPos pos);
}
