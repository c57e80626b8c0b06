// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet.
package net.minecraft.client.model.geom;

import java.util.Map;

public class EntityModelSet {
    /** Every layer the mod bakes (player, slim player, zombie) is humanoid: a root holding a head and a hat. */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart(layer.toString(), Map.of("head", new ModelPart("head", Map.of()), "hat", new ModelPart("hat", Map.of())));
    }
}
