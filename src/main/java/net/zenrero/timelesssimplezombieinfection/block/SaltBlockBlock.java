/*
 * Defines a block that reuses the gravel break, step, place, hit and fall sounds and the guitar
 * note block instrument, and whose overridden per-state method returns one constant everywhere.
 */
package net.zenrero.timelesssimplezombieinfection.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraftforge.common.util.ForgeSoundType;
import net.minecraftforge.registries.ForgeRegistries;

public class SaltBlockBlock extends Block {
	/**
	 * Each sound is a supplier, so the registry lookup by ResourceLocation runs only when the
	 * sound is requested, not when the block is built; volume and pitch are both 1.0.
	 */
	public SaltBlockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(new ForgeSoundType(1.0F, 1.0F,
			() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.gravel.break")),
			() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.gravel.step")),
			() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.gravel.place")),
			() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.gravel.hit")),
			() -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.gravel.fall")))).m_60978_(2.0F).m_280658_(NoteBlockInstrument.GUITAR));
	}

	/**
	 * Returns 15 for every state, world and position; all three arguments are ignored.
	 */
	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 15;
	}
}
