// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.Map;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    private final StateDefinition<Block, BlockState> stateDefinition = new StateDefinition<>(Map.of());
    private final BlockState defaultBlockState = new BlockState(this, ImmutableMap.of());

    public Block(Properties properties) {
        super(properties);
    }

    @Override
    public Item m_5456_() {
        // Gives null for a block with no item here; the game's asItem gives air.
        return Item.f_41373_.get(this);
    }

    public String m_7705_() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    public BlockState m_49966_() {
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return stateDefinition;
    }
}
