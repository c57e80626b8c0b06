// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The stand-in's humanoid is a head and a hat: the parts the mod reads. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.getChild("head");
        this.f_102809_ = root.getChild("hat");
    }

    /**
     * Poses only head and hat; Minecraft's also swings the limbs.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        f_102808_.xRot = headPitch * ((float) Math.PI / 180.0F);
        f_102809_.m_104315_(f_102808_);
    }

    /**
     * Copies only head and hat; Minecraft's copies every part and pose flag.
     */
    public void m_102872_(HumanoidModel<T> model) {
        model.f_102808_.m_104315_(f_102808_);
        model.f_102809_.m_104315_(f_102809_);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        f_102808_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        f_102809_.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
