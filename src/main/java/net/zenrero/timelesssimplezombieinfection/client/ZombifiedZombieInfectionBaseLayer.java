/*
 * Draws a translucent blotchy texture over the zombie model as an extra pass, but only for zombies
 * whose generated skin exists. The 64×64 texture is built on first use and registered at a fixed
 * location shared by every instance. Each render then redraws the parent model with that texture
 * at alpha 0.9.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombifiedZombieInfectionBaseLayer extends RenderLayer<Zombie, ZombieModel<Zombie>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "timeless_simple_zombie_infection",
            "generated/zombified_zombie_base"
    );
    /**
     * This flag is static, so one registration serves all instances of the layer.
     */
    private static boolean textureRegistered;

    public ZombifiedZombieInfectionBaseLayer(RenderLayerParent<Zombie, ZombieModel<Zombie>> parent) {
        super(parent);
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
        // Skipped until the skin has been built, and while the zombie is invisible.
        if (ZombifiedZombieClientState.getSkinTexture(zombie.m_19879_()) == null || zombie.m_20145_()) {
            return;
        }

        // Registration is deferred to the first draw instead of construction.
        ensureTexture();

        VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));

        // The parent zombie model is redrawn with color multipliers 1, 1, 1 and alpha 0.9, so the
        // blotches lie on the same geometry as the zombie's own texture.
        this.m_117386_().m_7695_(
                poseStack,
                vertexConsumer,
                packedLight,
                LivingEntityRenderer.m_115338_(zombie, 0.0F),
                1.0F,
                1.0F,
                1.0F,
                0.9F
        );
    }

    private static void ensureTexture() {
        if (textureRegistered) {
            return;
        }

        // The image passes to the DynamicTexture and is not closed here.
        NativeImage image = InfectionTextureFactory.createBlotchyTexture(64, 64);
        Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, new DynamicTexture(image));
        textureRegistered = true;
    }
}
