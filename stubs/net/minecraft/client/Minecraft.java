// Stand-in for Minecraft's net.minecraft.client.Minecraft.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.Window;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    public LocalPlayer f_91074_;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window(427, 240);
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager(textureManager);
    private final EntityRenderDispatcher entityRenderDispatcher;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Starts the in-process client (renderers built, the mods loaded first) and joins the world as the player with this profile. */
    public Minecraft(GameProfile profile) {
        instance = this;
        this.entityRenderDispatcher = new EntityRenderDispatcher();
        joinWorld(profile);
    }

    public void joinWorld(GameProfile profile) {
        this.level = new ClientLevel();
        this.f_91074_ = new LocalPlayer(level, profile);
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public TextureManager m_91097_() {
        return textureManager;
    }

    public SkinManager m_91109_() {
        return skinManager;
    }

    public Window getWindow() {
        return window;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** The client thread is the one that started the client: there work runs at once, from elsewhere it waits for runTick. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    /** One frame: queued work, then the in-game HUD (the hotbar overlay) and the open screen, drawn into the returned GuiGraphics. */
    public GuiGraphics runTick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        GuiGraphics graphics = new GuiGraphics();
        if (level != null) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, graphics, 1.0F, VanillaGuiOverlay.HOTBAR.type()));
        }
        if (screen != null) {
            screen.m_88315_(graphics, 0, 0, 1.0F);
        }
        return graphics;
    }

    /** Leaves the world: LoggingOut is posted, then the player and level are gone. */
    public void disconnect() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        this.f_91074_ = null;
        this.level = null;
        this.screen = null;
    }
}
