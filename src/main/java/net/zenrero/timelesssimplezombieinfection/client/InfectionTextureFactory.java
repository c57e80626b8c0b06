/*
 * Generates the infection overlay image pixel by pixel. Three octaves of hashed value noise blend
 * into one value per pixel, and that value picks one of three colour and alpha bands. Two small
 * eye rectangles get a fixed colour whatever the noise.
 */
package net.zenrero.timelesssimplezombieinfection.client;

import com.mojang.blaze3d.platform.NativeImage;

final class InfectionTextureFactory {
	private InfectionTextureFactory() {
	}

	static NativeImage createBlotchyTexture(int width, int height) {
		NativeImage image = new NativeImage(width, height, true);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float blotch = blotchNoise(x, y);
				int alpha;
				int red;
				int green;
				int blue;

				// Eye pixels are tested first so they override the noise bands; a higher noise
				// value gives darker, more opaque pixels.
				if (isEyeRegion(x, y, width, height)) {
					alpha = 188;
					red = 92;
					green = 117;
					blue = 79;
				} else if (blotch > 0.72F) {
					alpha = 198;
					red = 62;
					green = 77;
					blue = 50;
				} else if (blotch > 0.46F) {
					alpha = 170;
					red = 76;
					green = 92;
					blue = 61;
				} else {
					alpha = 142;
					red = 91;
					green = 107;
					blue = 76;
				}

				image.m_84988_(x, y, pack(alpha, red, green, blue));
			}
		}

		return image;
	}

	private static boolean isEyeRegion(int x, int y, int width, int height) {
		// For a 64x64 image, the eyes cover x 10 to 13 and 42 to 45 on rows 10 to 11, with both
		// ends inclusive.
		int leftEyeMinX = Math.round(width * 0.15625F);
		int leftEyeMaxX = Math.round(width * 0.203125F);
		int rightEyeMinX = Math.round(width * 0.65625F);
		int rightEyeMaxX = Math.round(width * 0.703125F);
		int eyeMinY = Math.round(height * 0.15625F);
		int eyeMaxY = Math.round(height * 0.171875F);

		return (x >= leftEyeMinX && x <= leftEyeMaxX && y >= eyeMinY && y <= eyeMaxY)
			|| (x >= rightEyeMinX && x <= rightEyeMaxX && y >= eyeMinY && y <= eyeMaxY);
	}

	private static int pack(int alpha, int red, int green, int blue) {
		// Red goes in the low byte and blue in bits 16 to 23, with alpha on top.
		return (alpha << 24) | (blue << 16) | (green << 8) | red;
	}

	private static float blotchNoise(int x, int y) {
		float large = valueNoise(x * 0.08F, y * 0.08F, 17);
		float medium = valueNoise(x * 0.20F, y * 0.20F, 53);
		float small = valueNoise(x * 0.45F, y * 0.45F, 97);
		// The weights sum to 1.0 and each octave lies between 0 and 1, so the blend stays between
		// 0 and 1 as well.
		return (large * 0.55F) + (medium * 0.30F) + (small * 0.15F);
	}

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

	private static float randomValue(int x, int y, int seed) {
		// The int products wrap on overflow. Masking off the sign bit keeps the result between 0
		// and 1 inclusive.
		int n = (x * 374761393) + (y * 668265263) + (seed * 69069);
		n = (n ^ (n >>> 13)) * 1274126177;
		n ^= (n >>> 16);
		return (n & 0x7fffffff) / (float) Integer.MAX_VALUE;
	}

	private static float smooth(float t) {
		// Computes 3t²-2t³: t = 0.5 stays 0.5 and t = 0.25 becomes 0.15625, so interpolation eases
		// in and out near the lattice points.
		return t * t * (3.0F - (2.0F * t));
	}

	private static float lerp(float a, float b, float t) {
		return a + (t * (b - a));
	}
}
