// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition (the blocks here have no properties).
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<String, Property<?>> properties;

    public StateDefinition(Map<String, Property<?>> properties) {
        this.properties = properties;
    }

    public Property<?> m_61081_(String name) {
        return properties.get(name);
    }
}
