// Stand-in for Minecraft's Item, with the NeoForge extension methods the mod overrides.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

/**
 * Each item takes its default components and stack size from Properties when built, and every
 * ItemStack copies those defaults.
 */
public class Item implements ItemLike {
    /** Each block's item, filled as block items are made. */
    public static final Map<net.minecraft.world.level.block.Block, Item> BY_BLOCK = new IdentityHashMap<>();
    private final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;

    public Item(Properties properties) {
        this.components = properties.components;
        this.maxStackSize = properties.maxStackSize;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return BuiltInRegistries.ITEM.getHolderOrThrow(BuiltInRegistries.ITEM.getResourceKey(this).orElseThrow());
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /**
     * This stub always passes; Minecraft's starts eating when the stack is food.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /** NeoForge: the slot the stack is worn in, or null when it is not worn. */
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return null;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(this.getDescriptionId());
    }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ITEM.getKey(this);
        // Slashes in the path stay, and an unregistered item gives "item.unregistered";
        // Minecraft's turns slashes into dots and says "item.unregistered_sadface".
        return key == null ? "item.unregistered" : "item." + key.getNamespace() + "." + key.getPath();
    }

    /** The block the player looks at within reach, from the eyes along the view. */
    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eyes = player.getEyePosition();
        Vec3 end = eyes.add(player.getLookAngle().scale(player.blockInteractionRange()));
        return level.clip(new ClipContext(eyes, end, ClipContext.Block.OUTLINE, fluid, player));
    }

    public int getDefaultMaxStackSize() {
        return this.maxStackSize;
    }

    Map<DataComponentType<?>, Object> defaultComponents() {
        return this.components;
    }

    public boolean isEnchantable(ItemStack stack) {
        return stack.getMaxStackSize() == 1 && stack.has(DataComponents.MAX_DAMAGE);
    }

    public int getEnchantmentValue() {
        return 0;
    }

    /** Whether the stack shows the enchantment glint: an enchanted one does. */
    public boolean isFoil(ItemStack stack) {
        return !stack.getTagEnchantments().isEmpty();
    }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
    }

    /** NeoForge: the item's client extensions (the stand-in loader makes no client item renderers). */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** NeoForge: the texture of an armor layer, or null for the material's own. */
    public ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean innerModel) {
        return null;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new IdentityHashMap<>();
        /**
         * The stack size is held apart from the components, so no stack carries a max stack size
         * component as Minecraft's stacks do.
         */
        private int maxStackSize = 64;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * Sets no zero damage component, unlike Minecraft's durability.
         */
        public Properties durability(int maxDamage) {
            return this.component(DataComponents.MAX_DAMAGE, maxDamage).stacksTo(1);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.put(type, value);
            return this;
        }
    }
}
