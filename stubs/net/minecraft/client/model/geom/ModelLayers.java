// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = main("player");
    public static final ModelLayerLocation f_171166_ = main("player_slim");
    public static final ModelLayerLocation f_171223_ = main("zombie");

    private static ModelLayerLocation main(String model) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), "main");
    }
}
