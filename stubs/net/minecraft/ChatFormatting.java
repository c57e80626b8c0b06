// Stand-in for Minecraft's net.minecraft.ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    GRAY, YELLOW, RED, GREEN
}
