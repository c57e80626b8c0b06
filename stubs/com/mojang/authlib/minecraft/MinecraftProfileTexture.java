// Stand-in for authlib's com.mojang.authlib.minecraft.MinecraftProfileTexture.
package com.mojang.authlib.minecraft;

public class MinecraftProfileTexture {
    private final String url;

    public MinecraftProfileTexture(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only SKIN here; authlib's Type also has CAPE and ELYTRA.
     */
    public enum Type {
        SKIN
    }
}
