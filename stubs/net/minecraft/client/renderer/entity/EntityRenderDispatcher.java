// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<String, EntityRenderer<? extends Player>> playerRenderers = new HashMap<>();

    /** Builds the renderers as on loading resources: the vanilla zombie one or what mods register instead, the two player skins, then the layers mods add. */
    public EntityRenderDispatcher() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet());
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
        providers.put(EntityType.f_20501_, (EntityRendererProvider<Zombie>) ZombieRenderer::new);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        playerRenderers.put("default", new PlayerRenderer(context, false));
        playerRenderers.put("slim", new PlayerRenderer(context, true));
        modBus.post(new EntityRenderersEvent.AddLayers(renderers, playerRenderers, context));
    }

    /** Draws the entity through its renderer into the buffers; players use the "default" skin model (the stand-in has no skin metadata). */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void render(E entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        EntityRenderer<? super E> renderer = (EntityRenderer<? super E>) (entity instanceof AbstractClientPlayer ? playerRenderers.get("default") : renderers.get(entity.m_6095_()));
        renderer.render(entity, partialTick, poseStack, buffer, packedLight);
    }
}
