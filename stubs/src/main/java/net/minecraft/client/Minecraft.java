// Stand-in for Minecraft's Minecraft client: holds the open screen, the font, the client's
// resources (read from assets/ on the class path) and its renderers.
package net.minecraft.client;

import java.net.URL;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public ClientLevel level;
    public LocalPlayer player;
    public final Options options = new Options();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final ItemColors itemColors = new ItemColors();
    private final int guiWidth = 480;
    private final int guiHeight = 270;
    private final ResourceManager resourceManager = location -> {
        URL url = Minecraft.class.getClassLoader().getResource("assets/" + location.getNamespace() + "/" + location.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
    };
    private final TextureManager textureManager = new TextureManager(this.resourceManager);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        // Setting a null screen here only closes the current one, whereas Minecraft shows the
        // title screen if no level is loaded.
        if (screen != null) {
            screen.init(this, this.guiWidth, this.guiHeight);
        }
    }

    public Window getWindow() {
        // Each call builds a new Window with a fixed 480 by 270 GUI size, while Minecraft returns
        // its single window, whose scaled size changes with the real window.
        return new Window(this.guiWidth, this.guiHeight);
    }

    /** The stand-in's game never pauses, and draws each frame at the end of its tick. */
    public boolean isPaused() {
        return false;
    }

    public DeltaTracker getTimer() {
        return DeltaTracker.ONE;
    }

    /** The camera follows the client's own player. */
    public Entity getCameraEntity() {
        return this.player;
    }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        // Any name gets a new sprite here, whereas Minecraft looks the name up in the loaded atlas
        // and falls back to the missing-texture sprite.
        return name -> new TextureAtlasSprite(location, new SpriteContents(name));
    }

    public ResourceManager getResourceManager() {
        return this.resourceManager;
    }

    public TextureManager getTextureManager() {
        return this.textureManager;
    }

    public ItemColors getItemColors() {
        return this.itemColors;
    }

    public ItemRenderer getItemRenderer() {
        return this.itemRenderer;
    }

    public EntityModelSet getEntityModels() {
        return this.entityModels;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return this.entityRenderDispatcher;
    }

    public RenderBuffers renderBuffers() {
        return this.renderBuffers;
    }
}
