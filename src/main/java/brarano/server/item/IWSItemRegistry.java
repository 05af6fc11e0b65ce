/*
 * Declares the mod's items, the helmet armor material and its creative tab through three deferred
 * registers that share the "brarano" namespace. Static fields run top to bottom, so items enter
 * DEF_REG in the order written here, with the wheel items from the static block after the stairs
 * block item. The tab is built last and walks DEF_REG's entries, so its order follows that
 * registration order.
 */
package brarano.server.item;

import brarano.server.block.IWSBlockRegistry;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class IWSItemRegistry {
	/**
	 * Its entries feed the creative tab, so moving an item's registration here also moves it in
	 * the tab.
	 */
	public static final DeferredRegister.Items DEF_REG = DeferredRegister.createItems("brarano");
	public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIAL_DEF_REG = DeferredRegister.create(Registries.ARMOR_MATERIAL, "brarano");
	public static final DeferredRegister<CreativeModeTab> TAB_DEF_REG = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "brarano");

	/**
	 * The helmets' material: a dyeable layer and a fixed one, which DyeableHatItem textures itself.
	 */
	public static final DeferredHolder<ArmorMaterial, ArmorMaterial> HELMET_MATERIAL = ARMOR_MATERIAL_DEF_REG.register("helmet",
		() -> new ArmorMaterial(Map.of(ArmorItem.Type.HELMET, 2), 15, SoundEvents.ARMOR_EQUIP_LEATHER, () -> Ingredient.EMPTY,
			List.of(new ArmorMaterial.Layer(id("helmet"), "", true), new ArmorMaterial.Layer(id("helmet"), "_overlay", false)), 0.0F, 0.0F));

	/**
	 * Board stacks hold one, since each carries its own SkateboardData look.
	 */
	public static final DeferredItem<BaseSkateboardItem> SKATEBOARD = DEF_REG.register("skateboard",
		() -> new BaseSkateboardItem(new Item.Properties().stacksTo(1)));
	public static final DeferredItem<GoldenSkateboardItem> GOLDEN_SKATEBOARD = DEF_REG.register("golden_skateboard",
		() -> new GoldenSkateboardItem(new Item.Properties().stacksTo(1)));
	/**
	 * The bare deck, a model for the board renderers; kept out of the creative tab.
	 */
	public static final DeferredItem<HiddenItem> SKATEBOARD_DECK = DEF_REG.register("skateboard_deck",
		() -> new HiddenItem(new Item.Properties()));
	public static final DeferredItem<SkatingManualItem> SKATING_MANUAL = DEF_REG.register("skating_manual",
		() -> new SkatingManualItem(new Item.Properties().stacksTo(1)));
	/**
	 * The manual's golden skateboard picture; kept out of the creative tab.
	 */
	public static final DeferredItem<HiddenItem> GOLDEN_SKATEBOARD_ADVANCEMENT_ICON = DEF_REG.register("golden_skateboard_advancement_icon",
		() -> new HiddenItem(new Item.Properties()));
	public static final DeferredItem<PogoStickItem> POGO_STICK = DEF_REG.register("pogo_stick",
		() -> new PogoStickItem(new Item.Properties().stacksTo(1)));
	/**
	 * The pogo stick once dyed: the same ride, tinted by its dyed colour.
	 */
	public static final DeferredItem<PogoStickItem> DYED_POGO_STICK = DEF_REG.register("dyed_pogo_stick",
		() -> new PogoStickItem(new Item.Properties().stacksTo(1)));
	public static final DeferredItem<RollerSkatesItem> ROLLER_SKATES = DEF_REG.register("roller_skates",
		() -> new RollerSkatesItem(new Item.Properties().stacksTo(1)));
	/**
	 * Plain items with no behaviour of their own in this class.
	 */
	public static final DeferredItem<Item> ENERGY_DRINK = DEF_REG.register("energy_drink",
		() -> new Item(new Item.Properties()));
	public static final DeferredItem<Item> SHIMMERING_WAX = DEF_REG.register("shimmering_wax",
		() -> new Item(new Item.Properties()));
	/**
	 * The registry path is "spiked_skater_helmet", and the helmet uses HELMET_MATERIAL, which is
	 * declared above so that the holder exists when this supplier runs.
	 */
	public static final DeferredItem<SkaterHelmetItem> SKATER_HELMET = DEF_REG.register("spiked_skater_helmet",
		() -> new SkaterHelmetItem(HELMET_MATERIAL, new Item.Properties().stacksTo(1)));
	/**
	 * No armor material is passed here, and the stack size stays at the Item default.
	 */
	public static final DeferredItem<BicycleHelmetItem> BICYCLE_HELMET = DEF_REG.register("bicycle_helmet",
		() -> new BicycleHelmetItem(new Item.Properties()));
	/**
	 * The block item takes its id from the block holder it wraps.
	 */
	public static final DeferredItem<BlockItem> SMOOTH_STONE_STAIRS = DEF_REG.registerSimpleBlockItem(IWSBlockRegistry.SMOOTH_STONE_STAIRS);
	/**
	 * One wheels item per wheel type, "skateboard_wheels_<type>"; the default ones are "skateboard_wheels".
	 */
	public static final Map<SkateboardWheels, DeferredItem<SkateboardWheelsItem>> WHEELS = new EnumMap<>(SkateboardWheels.class);

	static {
		// EnumMap and values() both follow the enum's declaration order, so wheel items register
		// in that order. Each loop pass has its own wheels variable, so each supplier builds the
		// item for its own type.
		for (SkateboardWheels wheels : SkateboardWheels.values()) {
			// For example, DEFAULT registers as "skateboard_wheels", and every other type adds "_"
			// plus its stableId, which keeps its item id in step with the "Wheels" value that
			// SkateboardData saves.
			WHEELS.put(wheels, DEF_REG.register(wheels == SkateboardWheels.DEFAULT ? "skateboard_wheels" : "skateboard_wheels_" + RollerSkateWheelData.stableId(wheels),
				() -> new SkateboardWheelsItem(new Item.Properties(), wheels)));
		}
	}

	/**
	 * Every item in registration order, as each item chooses: its fillItemCategory stacks, or its
	 * plain stack.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TAB_DEF_REG.register("brarano",
		() -> CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.brarano"))
			.icon(() -> new ItemStack(SKATEBOARD.get()))
			.displayItems((parameters, output) -> DEF_REG.getEntries().forEach(entry -> {
				// The entry is resolved only when the tab is displayed, after registration. An
				// item with CustomTabBehavior adds its own stacks, as BaseSkateboardItem does with
				// its default instance.
				if (entry.get() instanceof CustomTabBehavior item) {
					item.fillItemCategory(output);
				} else {
					// Items without CustomTabBehavior show as a single plain stack.
					output.accept(entry.get());
				}
			}))
			.build());

	/**
	 * A holder of static registrations only, so it is never instantiated.
	 */
	private IWSItemRegistry() {
	}

	/**
	 * Builds the texture id for both helmet armor layers, which differ only by the "_overlay"
	 * suffix.
	 */
	private static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("brarano", path);
	}
}
