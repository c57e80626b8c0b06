// Stand-in for Minecraft's net.minecraft.client.resources.SkinManager.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/** Finds skins in the folder named by the system property minecraft.skinDir, as {@code <player name>.png}. */
public class SkinManager {
    private final TextureManager textureManager;

    public SkinManager(TextureManager textureManager) {
        this.textureManager = textureManager;
    }

    /** Registers the player's skin as a texture and calls back with SKIN; a player without a skin file gets no call. */
    public void m_118817_(GameProfile profile, SkinTextureCallback callback, boolean requireSecure) {
        String folder = System.getProperty("minecraft.skinDir");
        Path file = folder == null ? null : Path.of(folder, profile.getName() + ".png");
        if (file == null || !Files.isRegularFile(file)) {
            return;
        }
        ResourceLocation location = new ResourceLocation("skins/" + profile.getName().toLowerCase(Locale.ROOT));
        try (InputStream stream = Files.newInputStream(file)) {
            textureManager.m_118495_(location, new DynamicTexture(NativeImage.m_85058_(stream)));
        } catch (IOException e) {
            return;
        }
        callback.onSkinTextureAvailable(MinecraftProfileTexture.Type.SKIN, location, new MinecraftProfileTexture(file.toUri().toString()));
    }

    public interface SkinTextureCallback {
        void onSkinTextureAvailable(MinecraftProfileTexture.Type type, ResourceLocation location, MinecraftProfileTexture texture);
    }
}
