// Stand-in for Minecraft's net.minecraft.client.renderer.entity.AbstractZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public abstract class AbstractZombieRenderer<T extends Zombie, M extends ZombieModel<T>> extends LivingEntityRenderer<T, M> {
    private static final ResourceLocation ZOMBIE_LOCATION = new ResourceLocation("textures/entity/zombie/zombie.png");

    /**
     * No armor layer here; Minecraft's constructor takes armor models and adds one.
     */
    protected AbstractZombieRenderer(EntityRendererProvider.Context context, M model) {
        super(context, model);
    }

    public ResourceLocation m_5478_(Zombie zombie) {
        return ZOMBIE_LOCATION;
    }
}
