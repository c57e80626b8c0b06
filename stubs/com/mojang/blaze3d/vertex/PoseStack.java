// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

// The mod only passes it on; no transforms are kept.
public class PoseStack {
}
