// Stand-in for Minecraft's ShapedRecipePattern: a grid of ingredients read from "key" and "pattern",
// matched anywhere in the crafting grid, mirrored or not.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;

public final class ShapedRecipePattern {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = MapCodec.of((pattern, json) -> {
        json.add("key", pattern.key.deepCopy());
        json.add("pattern", Codec.STRING.listOf().encode(pattern.rows));
    }, ShapedRecipePattern::read);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipePattern> STREAM_CODEC = StreamCodec.of((buffer, pattern) -> {
        JsonObject json = new JsonObject();
        MAP_CODEC.encode(pattern, json);
        buffer.writeUtf(json.toString());
    }, buffer -> MAP_CODEC.decode(JsonParser.parseString(buffer.readUtf()).getAsJsonObject()));

    private final JsonObject key;
    private final List<String> rows;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;

    /**
     * Unlike Minecraft, blank edge rows and columns are kept, and rows of unequal length, more
     * than three rows or columns, or unused key symbols are not rejected.
     */
    private ShapedRecipePattern(JsonObject key, List<String> rows) {
        this.key = key;
        this.rows = rows;
        this.width = rows.get(0).length();
        this.height = rows.size();
        this.ingredients = NonNullList.withSize(this.width * this.height, Ingredient.EMPTY);
        for (int i = 0; i < this.ingredients.size(); i++) {
            String symbol = String.valueOf(rows.get(i / this.width).charAt(i % this.width));
            if (!symbol.equals(" ")) {
                if (!key.has(symbol)) {
                    throw new JsonParseException("Pattern uses undefined symbol '" + symbol + "'");
                }
                JsonObject entry = key.getAsJsonObject(symbol);
                // A key entry is a single object with "tag" or "item". Minecraft also takes a list
                // of alternatives.
                ResourceLocation id = ResourceLocation.parse(entry.has("tag") ? entry.get("tag").getAsString() : entry.get("item").getAsString());
                this.ingredients.set(i, entry.has("tag") ? Ingredient.of(ItemTags.create(id)) : Ingredient.of(BuiltInRegistries.ITEM.get(id)));
            }
        }
    }

    private static ShapedRecipePattern read(JsonObject json) {
        return new ShapedRecipePattern(json.getAsJsonObject("key"), Codec.STRING.listOf().fieldOf("pattern").decode(json));
    }

    /**
     * Slides the pattern over the untrimmed grid, where Minecraft compares it to the trimmed input
     * at equal size.
     */
    public boolean matches(CraftingInput input) {
        for (int x = 0; x + this.width <= input.width(); x++) {
            for (int y = 0; y + this.height <= input.height(); y++) {
                if (this.matches(input, x, y, false) || this.matches(input, x, y, true)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The pattern at (left, top), every other slot empty. */
    private boolean matches(CraftingInput input, int left, int top, boolean mirrored) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - left;
                int py = y - top;
                Ingredient ingredient = px < 0 || py < 0 || px >= this.width || py >= this.height ? Ingredient.EMPTY
                        : this.ingredients.get((mirrored ? this.width - 1 - px : px) + py * this.width);
                if (!ingredient.test(input.getItem(x + y * input.width()))) {
                    return false;
                }
            }
        }
        return true;
    }

    public int width() {
        return this.width;
    }

    public int height() {
        return this.height;
    }

    public NonNullList<Ingredient> ingredients() {
        return this.ingredients;
    }
}
