// Stand-in for Minecraft's TextureMetadataSection.
package net.minecraft.client.resources.metadata.texture;

public class TextureMetadataSection {
}
