// Stand-in for Minecraft's net.minecraft.client.renderer.texture.DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) {
        // Keeps the pixels without uploading them.
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }
}
