/*
 * Attaches the custom render layers when renderers are built on the client mod bus, and registers
 * ZombifiedZombieRenderer for the zombie entity type whose renderer those layers are added to.
 * Player skins get InfectionPlayerLayer, while the zombie renderer gets three layers in a fixed
 * order.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class InfectionPlayerLayerHandler {
	@SubscribeEvent
	public static void addLayers(EntityRenderersEvent.AddLayers event) {
		// Each player skin's renderer gets the overlay, with its own model baked from that skin's layer.
		for (String skin : event.getSkins()) {
			LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer = event.getSkin(skin);
			// The skin named "slim" gets a model baked from one player layer with the slim flag
			// set to true; every other skin name uses the other layer with the flag set to false.
			boolean slim = "slim".equals(skin);
			renderer.m_115326_(new InfectionPlayerLayer(renderer, new PlayerModel<>(event.getEntityModels().m_171103_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim)));
		}

		// The zombie renderer gets the tint, the shared overlay and the player-skin head, drawn in that order.
		LivingEntityRenderer<Zombie, ZombieModel<Zombie>> zombieRenderer = event.getRenderer(EntityType.f_20501_);
		zombieRenderer.m_115326_(new ZombifiedZombieBaseTintLayer(zombieRenderer));
		zombieRenderer.m_115326_(new ZombifiedZombieInfectionBaseLayer(zombieRenderer));
		// This layer's PlayerModel is baked from the same layer the non-slim skins use, with the
		// slim flag set to false, independent of any skin name.
		zombieRenderer.m_115326_(new ZombifiedZombiePlayerSkinLayer(zombieRenderer, new PlayerModel<>(event.getEntityModels().m_171103_(ModelLayers.f_171162_), false)));
	}

	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(EntityType.f_20501_, ZombifiedZombieRenderer::new);
	}
}
