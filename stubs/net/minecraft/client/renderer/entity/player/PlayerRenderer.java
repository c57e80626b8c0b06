// Stand-in for Minecraft's net.minecraft.client.renderer.entity.player.PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

import java.util.Locale;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim));
    }

    /** Where the stand-in SkinManager registers that player's skin. */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // The texture path is built from the name whether or not a skin was registered there,
        // while Minecraft asks the player, who falls back to a default skin.
        return new ResourceLocation("skins/" + player.m_36316_().getName().toLowerCase(Locale.ROOT));
    }
}
