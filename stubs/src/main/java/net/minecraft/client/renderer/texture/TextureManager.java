// Stand-in for Minecraft's TextureManager: a texture that fails to load is replaced by the missing one.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();
    private final ResourceManager resourceManager;

    public TextureManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void register(ResourceLocation path, AbstractTexture texture) {
        try {
            texture.load(this.resourceManager);
        } catch (IOException exception) {
            // A failed load is swapped for the missing texture silently here, while Minecraft also
            // logs a warning.
            texture = MissingTextureAtlasSprite.getTexture();
        }
        AbstractTexture previous = this.byPath.put(path, texture);
        if (previous != null && previous != texture && previous != MissingTextureAtlasSprite.getTexture()) {
            previous.close();
        }
    }

    public AbstractTexture getTexture(ResourceLocation path, AbstractTexture defaultTexture) {
        return this.byPath.getOrDefault(path, defaultTexture);
    }

    public void release(ResourceLocation path) {
        AbstractTexture texture = this.byPath.remove(path);
        if (texture != null && texture != MissingTextureAtlasSprite.getTexture()) {
            texture.close();
        }
    }
}
