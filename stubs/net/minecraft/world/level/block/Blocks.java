// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: air and the five blocks the planting procedures accept.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block f_50440_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F));
    public static final Block f_50493_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F));
    public static final Block f_50546_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F));
    public static final Block f_50599_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F));
    public static final Block f_152549_ = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F));
}
