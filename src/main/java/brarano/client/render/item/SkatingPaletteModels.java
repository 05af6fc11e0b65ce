/*
 * Recolors the models of a fixed set of mod items by dye pigment. During model baking, install
 * wraps each matching model in a Root. Root's item overrides first let the original overrides
 * choose a model. They then turn the stack's dye color, and for roller skates the wheel color,
 * into pigment names and hand out a cached Variant for that combination. A Variant swaps each
 * tinted quad drawn with a listed mask sprite for a copy that points at a per-pigment palette
 * sprite in the block atlas. It also wraps transformed and render-pass models so that they are
 * recolored too.
 */
package brarano.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import brarano.server.item.IWSItemData;
import brarano.server.item.RollerSkateWheelData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkateboardWheelsItem;
import brarano.server.item.SkatingDyePalette;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class SkatingPaletteModels {
  /**
   * Model paths that are wrapped, matched against the path of a "brarano" model id; paths starting
   * with "skateboard_wheels_dye_depot_" are wrapped as well.
   */
  private static final Set<String> ITEMS = Set.of(
    "beanie",
    "skater_cap",
    "spiked_skater_helmet",
    "bicycle_helmet",
    "roller_skates",
    "skateboard_wheels",
    "dyed_pogo_stick"
  );
  /**
   * Sprite paths whose tinted quads are redirected to palette sprites; quads using any other
   * sprite pass through unchanged.
   */
  private static final Set<String> MASKS = Set.of(
    "armor/beanie_dye",
    "armor/skater_cap_dye",
    "armor/spiked_skater_helmet_dye",
    "armor/bicycle_helmet_dye",
    "item/beanie_dyed",
    "item/skateboard_wheels_dyed",
    "item/roller_skates_shoe_mask",
    "item/roller_skates_wheel_mask",
    "item/dyed_pogo_stick_overlay"
  );

  private SkatingPaletteModels() {
  }

  public static void install(ModelEvent.ModifyBakingResult event) {
    // replaceAll keeps every key, so only the values of matching models change and other models
    // come back as they were.
    event.getModels().replaceAll((key, model) -> {
      ResourceLocation id = key.id();
      if (!id.getNamespace().equals("brarano")) {
        return model;
      }
      if (ITEMS.contains(id.getPath()) || id.getPath().startsWith("skateboard_wheels_dye_depot_")) {
        return new Root(model);
      }
      return model;
    });
  }

  /**
   * Cache key for a Variant: the resolved base model plus both pigment names, where an empty name
   * means no recolor for that part.
   */
  private record Key(BakedModel model, String pigment, String wheels) {
  }

  private static final class Root extends BakedModelWrapper<BakedModel> {
    /**
     * Access-ordered map with removeEldestEntry, so it acts as a least-recently-used cache:
     * inserting a 513th key drops the key used longest ago.
     */
    private final Map<Key, BakedModel> variants = new LinkedHashMap<>(32, 0.75F, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<Key, BakedModel> eldest) {
        return size() > 512;
      }
    };
    private final ItemOverrides overrides = new ItemOverrides() {
      @Override
      public BakedModel resolve(BakedModel model, ItemStack stack, ClientLevel level, LivingEntity entity, int seed) {
        // Delegating to the original overrides first keeps any model choice they make; a null
        // result falls back to the unwrapped original.
        var base = Root.this.originalModel.getOverrides().resolve(Root.this.originalModel, stack, level, entity, seed);
        base = base == null ? Root.this.originalModel : base;
        // Skateboard wheels read their color through their own item method and everything else
        // through IWSItemData; a negative value means undyed and gives an empty pigment.
        int rgb = stack.getItem() instanceof SkateboardWheelsItem ? SkateboardWheelsItem.dyeColor(stack) : IWSItemData.getDyeColor(stack);
        String pigment = rgb < 0 ? "" : SkatingDyePalette.pigment(rgb);
        // A wheel pigment is set only for roller skates that have a tinted wheel sprite and
        // ordinary wheels; in every other case it stays empty.
        String wheels = stack.getItem() instanceof RollerSkatesItem skates && skates.hasTintedWheelSprite(stack)
          && RollerSkateWheelData.getWheels(stack).isOrdinary()
          ? SkatingDyePalette.pigment(skates.getWheelColor(stack)) : "";
        // With nothing to recolor, the base model is returned directly and no cache entry is made.
        if (pigment.isEmpty() && wheels.isEmpty()) {
          return base;
        }
        Key key = new Key(base, pigment, wheels);
        // computeIfAbsent on the access-ordered map also marks an existing entry as recently used,
        // keeping it in the cache.
        return Root.this.variants.computeIfAbsent(key, value -> new Variant(value.model(), value.pigment(), value.wheels()));
      }
    };

    Root(BakedModel original) {
      super(original);
    }

    @Override
    public ItemOverrides getOverrides() {
      return overrides;
    }
  }

  private static final class Variant extends BakedModelWrapper<BakedModel> {
    private final String pigment;
    private final String wheels;
    /**
     * Identity-keyed cache from each source quad instance to its remapped copy, so each quad is
     * rebuilt only once per Variant.
     */
    private final Map<BakedQuad, BakedQuad> quads = new IdentityHashMap<>();
    /**
     * Sub-models returned by applyTransform or getRenderPasses, each wrapped once with the same
     * pigments.
     */
    private final Map<BakedModel, Variant> passes = new IdentityHashMap<>();

    Variant(BakedModel original, String pigment, String wheels) {
      super(original);
      this.pigment = pigment;
      this.wheels = wheels;
    }

    private BakedModel wrap(BakedModel model) {
      // When the transform hands back the wrapped model itself, this Variant is reused instead of
      // wrapping itself again.
      return model == originalModel ? this : passes.computeIfAbsent(model, value -> new Variant(value, pigment, wheels));
    }

    private BakedQuad remap(BakedQuad quad) {
      ResourceLocation id = quad.getSprite().contents().name();
      // Only the wheel mask sprite takes the wheel pigment; every other mask takes the main
      // pigment.
      String name = id.getPath().equals("item/roller_skates_wheel_mask") ? wheels : pigment;
      // The quad is kept as it is when its pigment is empty, it has no tint index, its sprite
      // comes from another namespace, or the sprite is not a listed mask.
      if (name.isEmpty() || quad.getTintIndex() < 0 || !id.getNamespace().equals("brarano") || !MASKS.contains(id.getPath())) {
        return quad;
      }
      return quads.computeIfAbsent(quad, value -> {
        var before = value.getSprite();
        // The palette sprite keeps the mask's namespace and path under "palette/<pigment>/"; for
        // example, pigment "p" on "brarano:item/beanie_dyed" looks up
        // "brarano:palette/p/item/beanie_dyed".
        var after = Minecraft.getInstance().getTextureAtlas(TextureAtlas.LOCATION_BLOCKS)
          .apply(id.withPath("palette/" + name + "/" + id.getPath()));
        // Edits a clone so that the source quad, which stays the cache key, keeps its original
        // UVs.
        int[] vertices = value.getVertices().clone();
        // Treats the data as four vertices of equal size, with u and v stored as float bits at
        // offsets 4 and 5 of each vertex.
        int stride = vertices.length / 4;
        for (int vertex = 0; vertex < 4; ++vertex) {
          int offset = vertex * stride;
          // Takes the UV's fraction within the old sprite and places it at the same fraction of
          // the new one. For example, old U0 0.25 and U1 0.5 with stored u 0.3125 give 0.25, and
          // new U0 0.75 and U1 0.875 then give 0.78125.
          float u = (Float.intBitsToFloat(vertices[offset + 4]) - before.getU0()) / (before.getU1() - before.getU0());
          float v = (Float.intBitsToFloat(vertices[offset + 5]) - before.getV0()) / (before.getV1() - before.getV0());
          vertices[offset + 4] = Float.floatToRawIntBits(after.getU0() + u * (after.getU1() - after.getU0()));
          vertices[offset + 5] = Float.floatToRawIntBits(after.getV0() + v * (after.getV1() - after.getV0()));
        }
        // Tint index -1 keeps the item color handler from tinting the palette texture, which
        // already carries the color.
        return new BakedQuad(vertices, -1, value.getDirection(), after, value.isShade(), value.hasAmbientOcclusion());
      });
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction face, RandomSource random) {
      // Every quad from the original goes through remap; toList returns an unmodifiable list.
      return originalModel.getQuads(state, face, random).stream().map(this::remap).toList();
    }

    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction face, RandomSource random, ModelData data, RenderType type) {
      return originalModel.getQuads(state, face, random, data, type).stream().map(this::remap).toList();
    }

    @Override
    public BakedModel applyTransform(ItemDisplayContext type, PoseStack poseStack, boolean applyLeft) {
      // The transformed model is wrapped so that items drawn in display contexts are recolored as
      // well.
      return wrap(originalModel.applyTransform(type, poseStack, applyLeft));
    }

    @Override
    public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
      return originalModel.getRenderPasses(stack, fabulous).stream().map(this::wrap).toList();
    }
  }
}
