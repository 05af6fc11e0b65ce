// Stand-in for Minecraft's PlayerSkin: the textures and arm model a player is drawn with.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture, String textureUrl, ResourceLocation capeTexture, ResourceLocation elytraTexture,
        PlayerSkin.Model model, boolean secure) {
    public enum Model {
        SLIM,
        WIDE
    }
}
