package net.zenrero.timelesssimplezombieinfection.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Plant block without collision that breaks at once, with grass sounds.
 */
public class ThymeJuvenileBlock extends Block {
	public ThymeJuvenileBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_).m_60966_().m_60910_());
	}
}
