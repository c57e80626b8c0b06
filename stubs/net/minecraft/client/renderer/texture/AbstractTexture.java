// Stand-in for Minecraft's net.minecraft.client.renderer.texture.AbstractTexture.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
}
