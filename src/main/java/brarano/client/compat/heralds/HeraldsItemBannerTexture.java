/*
 * Builds a 128x64 skateboard board texture that shows an item's look in the banner strip. It picks
 * the item model's sprite that best matches the item, loads that sprite's PNG from resources and
 * scales the whole image into an 8x30 strip. It then copies the strip into columns 38–45, rows
 * 0–29 of a new board image and registers that image with the texture manager. Results are keyed
 * by item id plus a hash of the sprite name. Any id that fails at any step is remembered and
 * answered with the missing-texture location until clearGeneratedCache releases the generated
 * textures and forgets the failures.
 */
package brarano.client.compat.heralds;

import com.mojang.blaze3d.platform.NativeImage;

import brarano.BraranoMod;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Builds skateboard board textures that show an item's sprite in the banner area. */
public final class HeraldsItemBannerTexture {
    private static final int BOARD_TEXTURE_WIDTH = 128;
    private static final int BOARD_TEXTURE_HEIGHT = 64;
    private static final int BOARD_BANNER_X = 38;
    private static final int BOARD_BANNER_Y = 0;
    private static final int BOARD_BANNER_WIDTH = 8;
    private static final int BOARD_BANNER_HEIGHT = 30;
    /**
     * Item ids that failed once; getOrCreate checks this first so a failing item is not retried or
     * logged again on every call.
     */
    private static final Set<ResourceLocation> FAILED_ITEMS = ConcurrentHashMap.newKeySet();
    /**
     * Locations registered by getOrCreate, kept so clearGeneratedCache can release exactly those
     * textures.
     */
    private static final Set<ResourceLocation> GENERATED_TEXTURES = ConcurrentHashMap.newKeySet();

    private HeraldsItemBannerTexture() {
    }

    /**
     * Releases every generated texture before clearing both sets, so the next getOrCreate rebuilds
     * boards and gives previously failed items another try.
     */
    public static void clearGeneratedCache() {
        TextureManager textureManager = Minecraft.getInstance().getTextureManager();
        for (ResourceLocation texture : GENERATED_TEXTURES) {
            textureManager.release(texture);
        }
        GENERATED_TEXTURES.clear();
        FAILED_ITEMS.clear();
    }

    /**
     * Returns either a registered board texture location or the missing-texture location; IO and
     * runtime errors are caught below, so callers never see an exception from this method.
     */
    public static ResourceLocation getOrCreate(ResourceLocation itemId) {
        if (itemId == null || FAILED_ITEMS.contains(itemId)) {
            return MissingTextureAtlasSprite.getLocation();
        }

        try {
            Minecraft minecraft = Minecraft.getInstance();
            Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElse(null);
            if (item == null) {
                FAILED_ITEMS.add(itemId);
                return MissingTextureAtlasSprite.getLocation();
            }

            ItemStack stack = new ItemStack(item);
            BakedModel model = minecraft.getItemRenderer().getModel(stack, null, null, 0);
            if (model == null) {
                FAILED_ITEMS.add(itemId);
                return MissingTextureAtlasSprite.getLocation();
            }

            TextureAtlasSprite sprite = findBestDesignSprite(model, itemId);
            if (sprite == null || sprite.contents() == null) {
                FAILED_ITEMS.add(itemId);
                return MissingTextureAtlasSprite.getLocation();
            }

            ResourceLocation spriteName = sprite.contents().name();
            // The sprite-name hash is written as unsigned hex so it carries no minus sign: a
            // hashCode of -1 becomes "ffffffff", giving for example
            // "brarano:generated/item_banner/minecraft/diamond_ffffffff". A different chosen
            // sprite therefore yields a different location.
            ResourceLocation dynamicTexture = ResourceLocation.fromNamespaceAndPath(
                    "brarano",
                    "generated/item_banner/" + itemId.getNamespace() + "/"
                            + itemId.getPath() + "_"
                            + Integer.toUnsignedString(spriteName.hashCode(), 16));

            TextureManager textureManager = minecraft.getTextureManager();
            // Passing the missing texture as the default lets the identity check below tell an
            // already registered board apart from an unregistered one.
            AbstractTexture existing = textureManager.getTexture(
                    dynamicTexture,
                    MissingTextureAtlasSprite.getTexture());
            if (existing != MissingTextureAtlasSprite.getTexture()) {
                return dynamicTexture;
            }

            // Atlas sprite names omit the folder and extension, so "minecraft:item/diamond" is
            // read from "minecraft:textures/item/diamond.png".
            ResourceLocation textureResource = ResourceLocation.fromNamespaceAndPath(
                    spriteName.getNamespace(),
                    "textures/" + spriteName.getPath() + ".png");
            Resource resource = minecraft.getResourceManager().getResource(textureResource).orElse(null);
            if (resource == null) {
                FAILED_ITEMS.add(itemId);
                return MissingTextureAtlasSprite.getLocation();
            }

            NativeImage board = null;
            DynamicTexture texture = null;
            try (InputStream input = resource.open();
                 NativeImage original = NativeImage.read(input);
                 NativeImage banner = new NativeImage(BOARD_BANNER_WIDTH, BOARD_BANNER_HEIGHT, true)) {

                if (original.getWidth() <= 0 || original.getHeight() <= 0) {
                    FAILED_ITEMS.add(itemId);
                    return MissingTextureAtlasSprite.getLocation();
                }

                // The whole source image is stretched into 8x30 without keeping its aspect ratio,
                // so a 16x16 sprite becomes tall and narrow.
                original.resizeSubRectTo(0, 0, original.getWidth(), original.getHeight(), banner);
                board = new NativeImage(BOARD_TEXTURE_WIDTH, BOARD_TEXTURE_HEIGHT, true);

                // Copies the strip pixel by pixel into the board at columns 38 to 45 and rows 0 to
                // 29.
                for (int y = 0; y < BOARD_BANNER_HEIGHT; y++) {
                    for (int x = 0; x < BOARD_BANNER_WIDTH; x++) {
                        board.setPixelRGBA(
                                BOARD_BANNER_X + x,
                                BOARD_BANNER_Y + y,
                                banner.getPixelRGBA(x, y));
                    }
                }

                // Ownership passes along: board to the texture, the texture to the manager.
                texture = new DynamicTexture(board);
                board = null;
                textureManager.register(dynamicTexture, texture);
                texture = null;
                GENERATED_TEXTURES.add(dynamicTexture);
                return dynamicTexture;
            } finally {
                // Closes only what was not handed off: the texture if registering failed, or the
                // raw board if the texture was never built.
                if (texture != null) {
                    texture.close();
                } else if (board != null) {
                    board.close();
                }
            }
        } catch (IOException | RuntimeException exception) {
            // Marking the id as failed means the warning is logged once per id until the cache is
            // cleared.
            FAILED_ITEMS.add(itemId);
            BraranoMod.LOGGER.warn(
                    "Could not create skateboard banner preview texture for {}", itemId, exception);
            return MissingTextureAtlasSprite.getLocation();
        }
    }

    /**
     * Starts from the particle sprite and scans the unculled quads (null side). Only a strictly
     * higher score replaces the current choice, so on a tie the particle sprite or the earlier
     * quad wins.
     */
    private static TextureAtlasSprite findBestDesignSprite(BakedModel model, ResourceLocation itemId) {
        TextureAtlasSprite best = model.getParticleIcon();
        int bestScore = scoreSprite(best, itemId);

        for (BakedQuad quad : model.getQuads(null, null, RandomSource.create())) {
            TextureAtlasSprite candidate = quad.getSprite();
            int score = scoreSprite(candidate, itemId);
            if (score > bestScore) {
                best = candidate;
                bestScore = score;
            }
        }

        return best;
    }

    /**
     * Scores by name: with item brarano:foo, sprite brarano:item/foo_flag scores 20 + 100 + 40 =
     * 160, while minecraft:item/paper scores 0. The missing-texture sprite loses 1000 so it is
     * practically never chosen. The path test is a substring match.
     */
    private static int scoreSprite(TextureAtlasSprite sprite, ResourceLocation itemId) {
        ResourceLocation spriteName = sprite.contents().name();
        String path = spriteName.getPath();
        int score = 0;
        if (spriteName.getNamespace().equals(itemId.getNamespace())) {
            score += 20;
        }
        if (path.contains(itemId.getPath())) {
            score += 100;
        }
        if (path.contains("banner") || path.contains("flag")) {
            score += 40;
        }
        if (spriteName.equals(MissingTextureAtlasSprite.getLocation())) {
            score -= 1000;
        }
        return score;
    }
}
