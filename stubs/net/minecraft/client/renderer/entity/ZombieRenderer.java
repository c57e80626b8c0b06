// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends AbstractZombieRenderer<Zombie, ZombieModel<Zombie>> {
    public ZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieModel<>(context.m_174023_(ModelLayers.f_171223_)));
    }
}
