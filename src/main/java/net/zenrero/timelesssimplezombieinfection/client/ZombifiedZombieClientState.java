/*
 * Builds and tracks infected-looking skins for zombies given a player profile through put, keyed
 * by client entity id. put stores the profile and passes it to a registration call. For the SKIN
 * texture only, that call's callback starts a background job. The job downloads the skin, folds
 * the outer layer onto the base layer, multiplies in a blotchy overlay and applies a greenish tint
 * with noise-driven dark patches. It then returns to the client thread to register the image as a
 * dynamic texture. Renderers get null from getZombieTexture or getSkinTexture until then, and
 * remove and clear drop entries and queue release of their textures.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public final class ZombifiedZombieClientState {
    /**
     * Profiles by entity id. A present entry is also what lets a finished build store its texture,
     * so removing it cancels the result of any build still running.
     */
    private static final Map<Integer, GameProfile> ZOMBIFIED_ZOMBIE_PROFILES = new ConcurrentHashMap<>();
    /**
     * Generated texture locations by entity id. The build writes an entry only from the client
     * thread, after the texture has been registered.
     */
    private static final Map<Integer, ResourceLocation> ZOMBIFIED_ZOMBIE_TEXTURES = new ConcurrentHashMap<>();

    private ZombifiedZombieClientState() {
    }

    public static void put(int entityId, GameProfile profile) {
        // The profile is stored before the registration call, so a build started from its callback
        // finds the id present when it reaches the containsKey check.
        ZOMBIFIED_ZOMBIE_PROFILES.put(entityId, profile);
        // Only the type and texture arguments of the callback are used. The reported location is
        // ignored, because each zombie gets its own generated location.
        Minecraft.m_91087_().m_91109_().m_118817_(
                profile,
                (type, location, texture) -> onSkinRegistered(entityId, type, texture),
                true
        );
    }

    public static ResourceLocation getZombieTexture(int entityId) {
        return ZOMBIFIED_ZOMBIE_TEXTURES.get(entityId);
    }

    /**
     * Returns the same location as getZombieTexture; the two layers read it under this name.
     */
    public static ResourceLocation getSkinTexture(int entityId) {
        return getZombieTexture(entityId);
    }

    /**
     * Both maps are cleared together so a reused entity id does not show an earlier zombie's skin.
     * The generated texture is released as well.
     */
    public static void remove(int entityId) {
        ZOMBIFIED_ZOMBIE_PROFILES.remove(entityId);
        // releaseTexture gets null when no build has stored a texture yet, and then does nothing.
        releaseTexture(ZOMBIFIED_ZOMBIE_TEXTURES.remove(entityId));
    }

    public static void clear() {
        ZOMBIFIED_ZOMBIE_PROFILES.clear();
        // Release is queued for every stored location before the map is emptied, since clearing
        // first would lose them.
        ZOMBIFIED_ZOMBIE_TEXTURES.values().forEach(ZombifiedZombieClientState::releaseTexture);
        ZOMBIFIED_ZOMBIE_TEXTURES.clear();
    }

    // The texture manager is used on the client thread only.
    private static void releaseTexture(ResourceLocation textureLocation) {
        if (textureLocation != null) {
            Minecraft.m_91087_().execute(() -> Minecraft.m_91087_().m_91097_().m_118513_(textureLocation));
        }
    }

    private static void onSkinRegistered(int entityId, MinecraftProfileTexture.Type type, MinecraftProfileTexture texture) {
        // Other texture types and a null texture are ignored; only the skin is rebuilt.
        if (type != MinecraftProfileTexture.Type.SKIN || texture == null) {
            return;
        }

        // runAsync without an executor runs the download and pixel work on the common pool, off
        // the thread that invoked the callback.
        CompletableFuture.runAsync(() -> buildZombieTexture(entityId, texture));
    }

    /**
     * Any failure while downloading, decoding or building is swallowed and leaves the id without
     * an entry, so the renderer keeps the plain zombie texture.
     */
    private static void buildZombieTexture(int entityId, MinecraftProfileTexture texture) {
        // The stream and the downloaded image are closed by the try block; zombieSkin is not,
        // because it passes to a DynamicTexture or is closed in the discard branch.
        try (InputStream stream = new URL(texture.getUrl()).openStream();
             NativeImage playerSkin = NativeImage.m_85058_(stream)) {
            NativeImage zombieSkin = createTintedZombieSkin(playerSkin);
            // The path combines the entity id with the absolute hash of the skin URL, so a zombie
            // whose skin URL changes gets a different location.
            ResourceLocation textureLocation = new ResourceLocation(
                    "timeless_simple_zombie_infection",
                    "generated/zombified_zombie/" + entityId + "/" + Math.abs(Objects.hash(texture.getUrl()))
            );
            // Registration runs on the client thread, and the map entry is written only after it.
            // A renderer therefore never gets a location that is not registered yet. A zombie that
            // left while its skin was built gets no entry.
            Minecraft.m_91087_().execute(() -> {
                if (!ZOMBIFIED_ZOMBIE_PROFILES.containsKey(entityId)) {
                    zombieSkin.close();
                    return;
                }
                // From here the DynamicTexture holds the image, so each built image is either
                // owned by a texture or closed in the branch above.
                Minecraft.m_91087_().m_91097_().m_118495_(textureLocation, new DynamicTexture(zombieSkin));
                ZOMBIFIED_ZOMBIE_TEXTURES.put(entityId, textureLocation);
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs three passes (flatten, merge the overlay, then tint pixel by pixel), closing each
     * intermediate image once the next exists; the caller owns only the returned image.
     */
    private static NativeImage createTintedZombieSkin(NativeImage playerSkin) {
        NativeImage flattenedSkin = flattenPlayerSkin(playerSkin);
        NativeImage mergedSkin = mergeInfectionOverlayDown(flattenedSkin);
        flattenedSkin.close();

        int width = mergedSkin.m_84982_();
        int height = mergedSkin.m_85084_();

        NativeImage zombieSkin = new NativeImage(width, height, true);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int rgba = mergedSkin.m_84985_(x, y);
                int alpha = (rgba >>> 24) & 0xFF;

                // Fully transparent pixels are written as zero, so unused areas of the skin stay
                // empty.
                if (alpha == 0) {
                    zombieSkin.m_84988_(x, y, 0x00000000);
                    continue;
                }

                // Pixels hold red in the low byte, then green, then blue, with alpha in the top
                // byte, and are written back in that same order.
                int red = rgba & 0xFF;
                int green = (rgba >>> 8) & 0xFF;
                int blue = (rgba >>> 16) & 0xFF;

                float blotch = blotchNoise(x, y);
                // Noise picks one of three brightness bands: above 0.72 darkens to 0.66, above
                // 0.48 to 0.84, otherwise a slight lift to 1.02. For example, blotch 0.6 gives
                // 0.84.
                float brightness = blotch > 0.72F ? 0.66F : (blotch > 0.48F ? 0.84F : 1.02F);

                // Each channel is scaled by its tint byte over 255 and a channel gain. For
                // example, green 200 at brightness 1.02 gives 200 × 107/255 × 1.4484 ≈ 122.
                int tintedRed = multiplyAndClamp(red, 0x5B, 0.82F * brightness);
                int tintedGreen = multiplyAndClamp(green, 0x6B, 1.42F * brightness);
                int tintedBlue = multiplyAndClamp(blue, 0x4C, 0.66F * brightness);

                // For a 64×64 skin the eye boxes are x 10–13 and 42–45 on rows 10–11, inclusive.
                // There, green 122 becomes 122 × 1.28 + 34 ≈ 190.
                if (isEyeRegion(x, y, width, height)) {
                    tintedRed = Math.min(255, (int) (tintedRed * 0.68F + 14F));
                    tintedGreen = Math.min(255, (int) (tintedGreen * 1.28F + 34F));
                    tintedBlue = Math.min(255, (int) (tintedBlue * 0.56F + 6F));
                }

                zombieSkin.m_84988_(x, y, (alpha << 24) | (tintedBlue << 16) | (tintedGreen << 8) | tintedRed);
            }
        }

        mergedSkin.close();
        return zombieSkin;
    }

    /**
     * Multiplies each visible skin pixel by the overlay's color, then composites that product over
     * the original pixel.
     */
    private static NativeImage mergeInfectionOverlayDown(NativeImage flattenedSkin) {
        int width = flattenedSkin.m_84982_();
        int height = flattenedSkin.m_85084_();

        NativeImage merged = new NativeImage(width, height, true);
        NativeImage overlay = InfectionTextureFactory.createBlotchyTexture(width, height);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int base = flattenedSkin.m_84985_(x, y);
                int baseAlpha = (base >>> 24) & 0xFF;

                // Skin pixels with no alpha stay empty, so the overlay never paints outside areas
                // the skin uses.
                if (baseAlpha == 0) {
                    merged.m_84988_(x, y, 0x00000000);
                    continue;
                }

                int overlayRgba = overlay.m_84985_(x, y);
                // The overlay's alpha is capped at the base pixel's alpha, which limits how
                // strongly the product covers a partly transparent pixel.
                int overlayAlpha = Math.min((overlayRgba >>> 24) & 0xFF, baseAlpha);

                int overlayRed = overlayRgba & 0xFF;
                int overlayGreen = (overlayRgba >>> 8) & 0xFF;
                int overlayBlue = (overlayRgba >>> 16) & 0xFF;

                int baseRed = base & 0xFF;
                int baseGreen = (base >>> 8) & 0xFF;
                int baseBlue = (base >>> 16) & 0xFF;

                // This is a multiply blend: base red 200 under overlay red 128 gives round(200 ×
                // 128/255) = 100.
                int multipliedRed = Math.round(baseRed * (overlayRed / 255F));
                int multipliedGreen = Math.round(baseGreen * (overlayGreen / 255F));
                int multipliedBlue = Math.round(baseBlue * (overlayBlue / 255F));

                int multiplied = (overlayAlpha << 24)
                        | (multipliedBlue << 16)
                        | (multipliedGreen << 8)
                        | multipliedRed;

                // Compositing over the original means that where the overlay is transparent, the
                // skin keeps its own color.
                merged.m_84988_(x, y, alphaBlend(base, multiplied));
            }
        }

        overlay.close();
        return merged;
    }

    /**
     * The coordinates assume the 64×64 skin layout; a 64×32 skin is laid out as 64×64 first, its
     * right arm and leg standing in for the missing left ones. Each call folds one outer-layer
     * region onto its base region: head, body, right arm, left arm, right leg, left leg.
     */
    private static NativeImage flattenPlayerSkin(NativeImage playerSkin) {
        int width = playerSkin.m_84982_();
        int height = playerSkin.m_85084_();

        // The result is square at the source width, which gives a 64×32 skin the 64×64 rows that
        // the region copies below write into.
        NativeImage flattened = new NativeImage(width, width, true);

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                flattened.m_84988_(x, y, playerSkin.m_84985_(x, y));
            }
        }

        // This fill runs before the folds so the left arm and leg regions already hold pixels when
        // the folds blend onto them.
        if (height < width) {
            blendRect(flattened, 0, 16, 16, 48, 16, 16);
            blendRect(flattened, 40, 16, 32, 48, 16, 16);
        }

        blendRect(flattened, 32, 0, 0, 0, 32, 16);
        blendRect(flattened, 16, 32, 16, 16, 24, 16);
        blendRect(flattened, 40, 32, 40, 16, 16, 16);
        blendRect(flattened, 48, 48, 32, 48, 16, 16);
        blendRect(flattened, 0, 32, 0, 16, 16, 16);
        blendRect(flattened, 0, 48, 16, 48, 16, 16);

        return flattened;
    }

    /**
     * Composites a source rectangle onto a destination rectangle of the same image in place,
     * skipping fully transparent source pixels. No call here overlaps its own source and
     * destination, so reading and writing one image is safe within a call.
     */
    private static void blendRect(NativeImage image, int srcX, int srcY, int dstX, int dstY, int width, int height) {
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int overlay = image.m_84985_(srcX + x, srcY + y);
                int overlayAlpha = (overlay >>> 24) & 0xFF;

                if (overlayAlpha == 0) {
                    continue;
                }

                int base = image.m_84985_(dstX + x, dstY + y);
                image.m_84988_(dstX + x, dstY + y, alphaBlend(base, overlay));
            }
        }
    }

    /**
     * Source-over compositing of unpremultiplied colors: out alpha = oa + ba(1 − oa), and each
     * channel is weighted by its alpha and divided by out alpha. For example, overlay red 0 at
     * alpha 128 over opaque red 200 gives alpha 255 and red ≈ 100.
     */
    private static int alphaBlend(int base, int overlay) {
        float overlayAlpha = ((overlay >>> 24) & 0xFF) / 255F;
        float baseAlpha = ((base >>> 24) & 0xFF) / 255F;
        float outAlpha = overlayAlpha + baseAlpha * (1F - overlayAlpha);

        // Both inputs are fully transparent; returning here avoids dividing by zero.
        if (outAlpha <= 0F) {
            return 0x00000000;
        }

        int baseRed = base & 0xFF;
        int baseGreen = (base >>> 8) & 0xFF;
        int baseBlue = (base >>> 16) & 0xFF;

        int overlayRed = overlay & 0xFF;
        int overlayGreen = (overlay >>> 8) & 0xFF;
        int overlayBlue = (overlay >>> 16) & 0xFF;

        int outRed = Math.round((overlayRed * overlayAlpha + baseRed * baseAlpha * (1F - overlayAlpha)) / outAlpha);
        int outGreen = Math.round((overlayGreen * overlayAlpha + baseGreen * baseAlpha * (1F - overlayAlpha)) / outAlpha);
        int outBlue = Math.round((overlayBlue * overlayAlpha + baseBlue * baseAlpha * (1F - overlayAlpha)) / outAlpha);
        int outAlphaInt = Math.round(outAlpha * 255F);

        return (outAlphaInt << 24) | (outBlue << 16) | (outGreen << 8) | outRed;
    }

    private static int multiplyAndClamp(int source, int tint, float brightness) {
        return Math.max(0, Math.min(255, Math.round(source * (tint / 255F) * brightness)));
    }

    private static boolean isEyeRegion(int x, int y, int width, int height) {
        int leftEyeMinX = Math.round(width * 0.15625F);
        int leftEyeMaxX = Math.round(width * 0.203125F);
        int rightEyeMinX = Math.round(width * 0.65625F);
        int rightEyeMaxX = Math.round(width * 0.703125F);
        int eyeMinY = Math.round(height * 0.15625F);
        int eyeMaxY = Math.round(height * 0.171875F);

        return (x >= leftEyeMinX && x <= leftEyeMaxX && y >= eyeMinY && y <= eyeMaxY)
                || (x >= rightEyeMinX && x <= rightEyeMaxX && y >= eyeMinY && y <= eyeMaxY);
    }

    /**
     * Sums three octaves with cell sizes of 12.5, 5 and about 2.2 pixels. The weights add to 1, so
     * the result stays within 0 to 1. The seeds are fixed, so every skin gets the same blotch
     * pattern.
     */
    private static float blotchNoise(int x, int y) {
        float large = valueNoise(x * 0.08F, y * 0.08F, 17);
        float medium = valueNoise(x * 0.20F, y * 0.20F, 53);
        float small = valueNoise(x * 0.45F, y * 0.45F, 97);

        return large * 0.55F + medium * 0.30F + small * 0.15F;
    }

    /**
     * Takes lattice values at the four surrounding integer corners and blends them bilinearly with
     * smoothstep weights; for example, x = 2.5 uses corners 2 and 3 at weight 0.5.
     */
    private static float valueNoise(float x, float y, int seed) {
        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int x1 = x0 + 1;
        int y1 = y0 + 1;

        float sx = smooth(x - x0);
        float sy = smooth(y - y0);

        float n0 = randomValue(x0, y0, seed);
        float n1 = randomValue(x1, y0, seed);
        float ix0 = lerp(n0, n1, sx);

        float n2 = randomValue(x0, y1, seed);
        float n3 = randomValue(x1, y1, seed);
        float ix1 = lerp(n2, n3, sx);

        return lerp(ix0, ix1, sy);
    }

    /**
     * Mixes corner and seed into an int, with multiplications wrapping on overflow, then keeps the
     * low 31 bits. This gives a value from 0 to 1 that is identical for identical inputs.
     */
    private static float randomValue(int x, int y, int seed) {
        int n = x * 374761393 + y * 668265263 + seed * 69069;
        n = (n ^ (n >>> 13)) * 1274126177;
        n ^= (n >>> 16);
        return (n & 0x7FFFFFFF) / (float) Integer.MAX_VALUE;
    }

    /**
     * Computes 3t² − 2t³, which is 0 and 1 at the ends with zero slope there, so neighbouring
     * cells meet without creases; t = 0.25 gives 0.15625.
     */
    private static float smooth(float t) {
        return t * t * (3F - 2F * t);
    }

    private static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }
}
