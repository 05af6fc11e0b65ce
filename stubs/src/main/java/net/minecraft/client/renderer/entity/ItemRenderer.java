// Stand-in for Minecraft's ItemRenderer: an item's model is its flat sprite item/<name>.
package net.minecraft.client.renderer.entity;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        TextureAtlasSprite sprite = new TextureAtlasSprite(TextureAtlas.LOCATION_BLOCKS,
                new SpriteContents(id.withPath("item/" + id.getPath())));
        return new BakedModel() {
            @Override
            public List<BakedQuad> getQuads(net.minecraft.world.level.block.state.BlockState state,
                    net.minecraft.core.Direction direction, net.minecraft.util.RandomSource random) {
                return List.of(new BakedQuad(new int[32], 0, net.minecraft.core.Direction.SOUTH, sprite, true, true));
            }

            @Override
            public TextureAtlasSprite getParticleIcon() {
                return sprite;
            }
        };
    }

    /** Draws the item's sprite as one unit quad centred on the pose. */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        if (stack.isEmpty()) {
            return;
        }
        // The display context and seed are ignored here; Minecraft applies the model's transform
        // for the context.
        var buffer = bufferSource.getBuffer(RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS));
        float[][] corners = {{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1}, {0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}};
        for (float[] corner : corners) {
            buffer.addVertex(poseStack.last(), corner[0], corner[1], 0.0F).setColor(-1).setUv(corner[2], corner[3])
                    .setOverlay(packedOverlay).setLight(packedLight).setNormal(poseStack.last(), 0.0F, 0.0F, 1.0F);
        }
    }
}
