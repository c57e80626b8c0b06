/*
 * Draws two parts of a separate player model over the zombie using its generated infected skin. It
 * skips zombies without a finished skin and invisible ones. Each frame, part f_102808_ copies its
 * pose from the parent zombie model's f_102808_, and f_102809_ copies from it in turn. Both parts
 * are then drawn with a colour multiplier that favours green.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombifiedZombiePlayerSkinLayer extends RenderLayer<Zombie, ZombieModel<Zombie>> {
    /**
     * Supplied by the caller; this layer only copies poses into it and draws two of its parts.
     */
    private final PlayerModel<Zombie> playerModel;

    public ZombifiedZombiePlayerSkinLayer(
            RenderLayerParent<Zombie, ZombieModel<Zombie>> parent,
            PlayerModel<Zombie> playerModel
    ) {
        super(parent);
        this.playerModel = playerModel;
    }

    @Override
    public void m_6494_(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            Zombie zombie,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        ResourceLocation skinTexture = ZombifiedZombieClientState.getSkinTexture(zombie.m_19879_());
        // Skipped until the async skin build has stored a texture, and while the zombie is invisible.
        if (skinTexture == null || zombie.m_20145_()) {
            return;
        }

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(skinTexture));

        // The copies must run in this order, so that the second part takes the pose just copied
        // from the zombie model and not last frame's.
        this.playerModel.f_102808_.m_104315_(this.m_117386_().f_102808_);
        this.playerModel.f_102809_.m_104315_(this.playerModel.f_102808_);

        // Multipliers 0.5, 0.68 and 0.4 darken every channel and leave green strongest, on top of
        // the tint already baked into the texture.
        this.playerModel.f_102808_.m_104306_(
                poseStack,
                vertexConsumer,
                packedLight,
                LivingEntityRenderer.m_115338_(zombie, 0.0F),
                0.5F,
                0.68F,
                0.4F,
                1.0F
        );

        // Drawn at alpha 0.92 instead of 1.0, so the first part shows faintly through.
        this.playerModel.f_102809_.m_104306_(
                poseStack,
                vertexConsumer,
                packedLight,
                LivingEntityRenderer.m_115338_(zombie, 0.0F),
                0.5F,
                0.68F,
                0.4F,
                0.92F
        );
    }
}
