// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (with StateHolder's value members).
package net.minecraft.world.level.block.state;

import com.google.common.collect.ImmutableMap;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block owner;
    private final ImmutableMap<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, ImmutableMap<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return owner;
    }

    public ImmutableMap<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + owner);
        }
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        ImmutableMap.Builder<Property<?>, Comparable<?>> builder = ImmutableMap.builder();
        values.forEach((k, v) -> builder.put(k, k == property ? value : v));
        // Builds a new state and accepts any value here; the game's setValue rejects values the
        // property lacks and returns a shared precomputed state.
        return new BlockState(owner, builder.build());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState s && s.owner == owner && s.values.equals(values);
    }

    @Override
    public int hashCode() {
        return owner.hashCode() * 31 + values.hashCode();
    }
}
