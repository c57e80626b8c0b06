// Stand-in for Forge's net.minecraftforge.event.entity.EntityLeaveLevelEvent.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityLeaveLevelEvent extends EntityEvent {
    /**
     * Ignores level, which Forge keeps for getLevel().
     */
    public EntityLeaveLevelEvent(Entity entity, Level level) {
        super(entity);
    }

}
