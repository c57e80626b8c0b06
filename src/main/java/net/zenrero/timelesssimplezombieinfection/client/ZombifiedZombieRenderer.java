/*
 * Renders a zombie with the generated infected skin for its entity id once that exists, and with
 * the regular zombie texture before then or when no skin was built.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombifiedZombieRenderer extends ZombieRenderer {
    public ZombifiedZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Zombie zombie) {
        ResourceLocation texture = ZombifiedZombieClientState.getZombieTexture(zombie.m_19879_());
        return texture != null ? texture : super.m_5478_(zombie);
    }
}
