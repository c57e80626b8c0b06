/*
 * Draws a semi-transparent blotchy overlay over the local player's model while
 * InfectionClientState reports an infection. The first time the layer draws,
 * InfectionTextureFactory generates the texture and it is registered under a fixed id. On each
 * draw the layer then prepares its own model from the parent model and the player's animation
 * values, and renders it with an alpha that grows with the stage.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class InfectionPlayerLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("timeless_simple_zombie_infection", "generated/infection_overlay");
	/**
	 * This flag is static, so the texture is built and registered at most once and is shared by
	 * every instance of the layer.
	 */
	private static boolean textureRegistered;

	private final PlayerModel<AbstractClientPlayer> model;

	public InfectionPlayerLayer(
		RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent,
		PlayerModel<AbstractClientPlayer> model
	) {
		super(parent);
		this.model = model;
	}

	@Override
	public void m_6494_(
		PoseStack poseStack,
		MultiBufferSource bufferSource,
		int packedLight,
		AbstractClientPlayer player,
		float limbSwing,
		float limbSwingAmount,
		float partialTick,
		float ageInTicks,
		float netHeadYaw,
		float headPitch
	) {
		if (!shouldRender(player)) {
			return;
		}

		ensureTexture();

		this.m_117386_().m_102872_(this.model);
		this.model.m_6839_(player, limbSwing, limbSwingAmount, partialTick);
		this.model.m_6973_(player, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

		VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(TEXTURE));
		// Red, green and blue stay at 1.0 so the texture's own colours pass through unchanged;
		// only the alpha depends on the stage.
		this.model.m_7695_(
			poseStack,
			vertexConsumer,
			packedLight,
			LivingEntityRenderer.m_115338_(player, 0.0F),
			1.0F,
			1.0F,
			1.0F,
			getAlpha(InfectionClientState.getStage())
		);
	}

	/**
	 * The infection state is global to the client. The overlay is drawn only on the local player,
	 * matched by UUID, and not while that player is invisible.
	 */
	private static boolean shouldRender(AbstractClientPlayer player) {
		Minecraft minecraft = Minecraft.m_91087_();
		return minecraft.f_91074_ != null
			&& minecraft.f_91074_.m_20148_().equals(player.m_20148_())
			&& InfectionClientState.isInfected()
			&& !player.m_20145_();
	}

	/**
	 * Alpha rises through 0.10, 0.26 and 0.48 for stages 1 to 3. Any other stage, such as 0, gives
	 * 0, so nothing visible is drawn.
	 */
	private static float getAlpha(int stage) {
		return switch (stage) {
			case 1 -> 0.10F;
			case 2 -> 0.26F;
			case 3 -> 0.48F;
			default -> 0.0F;
		};
	}

	/**
	 * Builds a 64x64 image, the player skin size, and hands it to the texture manager as a
	 * DynamicTexture under TEXTURE. The flag is set only after registration.
	 */
	private static void ensureTexture() {
		if (textureRegistered) {
			return;
		}

		NativeImage image = InfectionTextureFactory.createBlotchyTexture(64, 64);
		Minecraft.m_91087_().m_91097_().m_118495_(TEXTURE, new DynamicTexture(image));
		textureRegistered = true;
	}
}
