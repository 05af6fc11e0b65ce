// Stand-in for Minecraft's ModelResourceLocation.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/**
 * Prints in record form here; Minecraft's prints id#variant.
 */
public record ModelResourceLocation(ResourceLocation id, String variant) {
}
