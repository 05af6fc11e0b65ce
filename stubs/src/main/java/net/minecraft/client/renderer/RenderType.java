// Stand-in for Minecraft's RenderType: a named key per shader setup and texture.
package net.minecraft.client.renderer;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) {
        return new RenderType("item_entity_translucent_cull", texture);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return new RenderType("entity_translucent_emissive", texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }

    public static RenderType lightning() {
        return new RenderType("lightning", null);
    }

    /**
     * Equality here is by name and texture alone, so two calls with one texture give equal keys,
     * while Minecraft caches one instance per texture.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RenderType type && type.name.equals(this.name) && Objects.equals(type.texture, this.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.texture);
    }

    @Override
    public String toString() {
        return this.name + (this.texture == null ? "" : "[" + this.texture + "]");
    }
}
