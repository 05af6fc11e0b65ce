// Stand-in for Minecraft's ItemStack: an item, a count and the data components set over the item's defaults.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

/**
 * Each stack copies its item's default components when made, so a later set or remove changes only
 * that stack's own map.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** A stack's "id" and "count" (1 if left out); as in save, the stand-in's components are not written. */
    public static final Codec<ItemStack> STRICT_CODEC = Codec.of(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        json.addProperty("count", stack.getCount());
        return json;
    }, json -> {
        JsonObject object = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(object.get("id").getAsString()));
        if (item == null) {
            throw new JsonParseException("Unknown item in " + json);
        }
        return new ItemStack(item, object.has("count") ? object.get("count").getAsInt() : 1);
    });
    /**
     * Sends the codec's JSON text, so components are lost in transit; Minecraft's writes the
     * count, item and component changes in binary.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buffer, stack) -> buffer.writeUtf(STRICT_CODEC.encode(stack).toString()),
            buffer -> STRICT_CODEC.decode(JsonParser.parseString(buffer.readUtf())));

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new IdentityHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
        if (this.item != null) {
            this.components.putAll(this.item.defaultComponents());
        }
    }

    public boolean isEmpty() {
        // A stack of AIR with a positive count is not empty in this stub; Minecraft's counts any
        // AIR stack as empty.
        return this == EMPTY || this.item == null || this.count <= 0;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public int getMaxStackSize() {
        return this.getItem().getDefaultMaxStackSize();
    }

    public boolean is(Item item) {
        return this.getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(this.getItem()).is(tag);
    }

    public boolean has(DataComponentType<?> type) {
        return !this.isEmpty() && this.components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return this.isEmpty() ? null : (T) this.components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = this.get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this.isEmpty()) {
            return null;
        }
        return (T) (value == null ? this.components.remove(type) : this.components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return this.isEmpty() ? null : (T) this.components.remove(type);
    }

    public ItemStack copy() {
        return this.copyWithCount(this.count);
    }

    public ItemStack copyWithCount(int count) {
        if (this.isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(this.item, count);
        copy.components.clear();
        copy.components.putAll(this.components);
        return copy;
    }

    /** The other item with this stack's components that differ from this item's defaults. */
    public ItemStack transmuteCopy(ItemLike item, int count) {
        // An empty stack still yields a stack of the new item here; Minecraft's gives EMPTY.
        ItemStack copy = new ItemStack(item, count);
        this.components.forEach((type, value) -> {
            if (!Objects.equals(this.item.defaultComponents().get(type), value)) {
                copy.components.put(type, value);
            }
        });
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) {
        return first.is(second.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.is(second.getItem()) && (first.isEmpty() && second.isEmpty() || new java.util.HashMap<>(first.components).equals(second.components));
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && isSameItemSameComponents(first, second);
    }

    public ItemEnchantments getTagEnchantments() {
        return this.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
    }

    /** NeoForge: the level of the enchantment on this stack, 0 if absent. */
    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return this.getTagEnchantments().getLevel(enchantment);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(this.getTagEnchantments());
        enchantments.upgrade(enchantment, level);
        this.set(DataComponents.ENCHANTMENTS, enchantments.toImmutable());
    }

    /**
     * Saves the item, count and the components that outlive a save: custom data, dye colour,
     * custom name and enchantments.
     */
    public Tag save(HolderLookup.Provider registries) {
        return this.save(registries, new CompoundTag());
    }

    /**
     * An empty stack is written as the air id with count 0; Minecraft's throws on an empty stack.
     */
    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        CompoundTag tag = (CompoundTag) outputTag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(this.getItem()).toString());
        tag.putInt("count", this.getCount());
        CompoundTag components = new CompoundTag();
        CustomData data = this.get(DataComponents.CUSTOM_DATA);
        if (data != null) {
            components.put("custom_data", data.copyTag());
        }
        DyedItemColor color = this.get(DataComponents.DYED_COLOR);
        if (color != null) {
            components.putInt("dyed_color", color.rgb());
        }
        Component name = this.get(DataComponents.CUSTOM_NAME);
        if (name != null) {
            // Only the plain text is kept, so styling is lost on reload; Minecraft's stores the
            // whole component.
            components.putString("custom_name", name.getString());
        }
        CompoundTag enchantments = new CompoundTag();
        this.getTagEnchantments().entrySet().forEach(entry -> entry.getKey().unwrapKey()
                .ifPresent(key -> enchantments.putInt(key.location().toString(), entry.getIntValue())));
        if (!enchantments.isEmpty()) {
            components.put("enchantments", enchantments);
        }
        tag.put("components", components);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        if (item == null || tag.getInt("count") <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        CompoundTag components = tag.getCompound("components");
        if (components.contains("custom_data")) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(components.getCompound("custom_data")));
        }
        if (components.contains("dyed_color")) {
            stack.set(DataComponents.DYED_COLOR, new DyedItemColor(components.getInt("dyed_color"), true));
        }
        if (components.contains("custom_name")) {
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(components.getString("custom_name")));
        }
        CompoundTag enchantments = components.getCompound("enchantments");
        // A provider that is not a RegistryAccess drops every saved enchantment; Minecraft's reads
        // them through any provider.
        if (!enchantments.isEmpty() && registries instanceof RegistryAccess access) {
            Registry<Enchantment> registry = access.registryOrThrow(Registries.ENCHANTMENT);
            for (String key : enchantments.getAllKeys()) {
                stack.enchant(registry.getHolderOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(key))), enchantments.getInt(key));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return this.getCount() + " " + BuiltInRegistries.ITEM.getKey(this.getItem()) + (this.components.isEmpty() ? "" : " " + this.components);
    }

    /**
     * Hashes item and count while equals stays identity; Minecraft's ItemStack keeps identity
     * hashing.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.item, this.count);
    }
}
