// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** The frame's buffers; the stand-in records each model part drawn into them. */
    class BufferSource implements MultiBufferSource {
        public final List<Draw> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return (part, red, green, blue, alpha) -> drawn.add(new Draw(renderType.texture(), part, red, green, blue, alpha));
        }
    }

    record Draw(ResourceLocation texture, String part, float red, float green, float blue, float alpha) {
    }
}
