// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    // In place of its vertices a model part hands over its name and the colour it is drawn with.
    void part(String name, float red, float green, float blue, float alpha);
}
