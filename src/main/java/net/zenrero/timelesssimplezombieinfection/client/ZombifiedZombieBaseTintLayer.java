package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Redraws the vanilla zombie texture with a green tint at full alpha, but only on zombies that
 * ZombifiedZombieClientState holds a generated skin for.
 */
public class ZombifiedZombieBaseTintLayer extends RenderLayer<Zombie, ZombieModel<Zombie>> {
	private static final ResourceLocation ZOMBIE_TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");

	public ZombifiedZombieBaseTintLayer(RenderLayerParent<Zombie, ZombieModel<Zombie>> parent) {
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
		// Nothing is drawn while the zombie is invisible, matching the player layer.
		if (ZombifiedZombieClientState.getSkinTexture(zombie.m_19879_()) == null || zombie.m_20145_()) {
			return;
		}

		VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(ZOMBIE_TEXTURE));
		this.m_117386_().m_7695_(
			poseStack,
			vertexConsumer,
			packedLight,
			LivingEntityRenderer.m_115338_(zombie, 0.0F),
			0.38F,
			0.52F,
			0.28F,
			1.0F
		);
	}
}
