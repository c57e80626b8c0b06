// Stand-in for Minecraft's net.minecraft.client.renderer.entity.LivingEntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model) {
        super(context);
        this.model = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    /** Packed overlay coordinates; the stand-in draws no hurt flash. */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return 0;
    }

    /** Poses the model, draws it with the entity's texture unless invisible, then runs every layer (which decide for themselves). */
    @Override
    public void render(T entity, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float ageInTicks = entity.f_19797_ + partialTick;
        model.m_6839_(entity, 0.0F, 0.0F, partialTick);
        // Limb swing, head yaw and pitch are fixed at zero here, whereas Minecraft's renderer
        // derives them from the entity's movement and head rotation, so here the head always faces
        // forward.
        model.m_6973_(entity, 0.0F, 0.0F, ageInTicks, 0.0F, 0.0F);
        if (!entity.m_20145_()) {
            model.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110473_(m_5478_(entity))), packedLight, m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, 0.0F, 0.0F);
        }
    }
}
