/*
 * Roller skates worn in the feet slot. The shoe color comes from the vanilla dyed-color component,
 * defaulting to pink. The wheel look comes from RollerSkateWheelData plus the custom-data keys
 * below. getItemColor gives each render layer its tint: layer 1 is the shoe, layer 2 the wheels,
 * and any other layer is white. Using the item hands a hit-result supplier, an entity factory and
 * RollerSkatesEntity::setItemStack to RideItemActions.place. The creative tab lists two colored
 * variants. The tooltip names the vanilla dye that matches the shoe color and the fitted wheel
 * item.
 */
package brarano.server.item;

import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.RideItemActions;
import brarano.server.entity.rollerskates.RollerSkatesEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;

public final class RollerSkatesItem extends Item implements CustomTabBehavior
{
	/**
	 * Same string as COLOR_KEY in RollerSkateWheelData, so colors written here are read there.
	 */
	private static final String WHEEL_COLOR_KEY = "RollerSkatesWheelColor";
	/**
	 * Lookup table for colorKey; only an exact RGB match gives a name.
	 */
	private static final ColorVariant[] VANILLA_COLORS = {
			new ColorVariant("white", 16383998),
			new ColorVariant("orange", 16351261),
			new ColorVariant("magenta", 13061821),
			new ColorVariant("light_blue", 3847130),
			new ColorVariant("yellow", 16701501),
			new ColorVariant("lime", 8439583),
			new ColorVariant("pink", 15961002),
			new ColorVariant("gray", 4673362),
			new ColorVariant("light_gray", 10329495),
			new ColorVariant("cyan", 1481884),
			new ColorVariant("purple", 8991416),
			new ColorVariant("blue", 3949738),
			new ColorVariant("brown", 8606770),
			new ColorVariant("green", 6192150),
			new ColorVariant("red", 11546150),
			new ColorVariant("black", 1908001)
	};
	public static final int DEFAULT_PINK = 0xF38BAA;
	/**
	 * The marker RollerSkateWheelData.setWheels removes when wheels are fitted.
	 */
	static final String ORIGINAL_WHEELS_KEY = "RollerSkatesOriginalWheels";

	public RollerSkatesItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public EquipmentSlot getEquipmentSlot(ItemStack stack) {
		return EquipmentSlot.FEET;
	}

	public int getShoeColor(ItemStack stack) {
		// An undyed stack yields DEFAULT_PINK. Masking and OR-ing the alpha makes the result
		// opaque.
		return 0xFF000000 | (DyedItemColor.getOrDefault(stack, DEFAULT_PINK) & 0xFFFFFF);
	}

	public int getWheelColor(ItemStack stack) {
		// The shoe color is the last fallback, so skates with no wheel data get wheels matching
		// the shoes.
		return RollerSkateWheelData.getWheelColor(stack, getShoeColor(stack));
	}

	public int getShoeTint(ItemStack stack) {
		int color = getShoeColor(stack);
		// Only dyed shoes pass through dyeDisplayColor; the default pink is returned unchanged.
		return stack.has(DataComponents.DYED_COLOR) ? IWSItemData.dyeDisplayColor(color) : color;
	}

	public int getWheelTint(ItemStack stack) {
		int color = getWheelColor(stack);
		// The display adjustment applies only to ordinary wheels on the tinted sprite; other types
		// keep the raw color.
		return hasTintedWheelSprite(stack) && RollerSkateWheelData.getWheels(stack).isOrdinary()
				? IWSItemData.dyeDisplayColor(color) : color;
	}

	public int getItemColor(ItemStack stack, int tintIndex) {
		return switch (tintIndex) {
			// An undyed shoe layer is tinted white, which leaves the sprite's own colors visible.
			case 1 -> stack.has(DataComponents.DYED_COLOR) ? getShoeTint(stack) : 0xFFFFFFFF;
			case 2 -> hasTintedWheelSprite(stack) ? getWheelTint(stack) : 0xFFFFFFFF;
			default -> 0xFFFFFFFF;
		};
	}

	public boolean hasTintedWheelSprite(ItemStack stack) {
		CompoundTag data = IWSItemData.copyCustomData(stack);
		// Example: a stack from createColoredStack has the wheel color key and is tinted. A bare
		// new stack has no key and no dye, so it is not. A stack marked with ORIGINAL_WHEELS_KEY
		// stays untinted until wheels are fitted.
		return RollerSkateWheelData.hasInstalledWheels(stack)
				|| (!data.getBoolean(ORIGINAL_WHEELS_KEY)
					&& (data.contains(WHEEL_COLOR_KEY) || stack.has(DataComponents.DYED_COLOR)));
	}

	public void preserveWheelAppearance(ItemStack stack) {
		// The marker must be written before preserveLegacyColor stores a wheel color. Otherwise
		// that stored color would make hasTintedWheelSprite return true and switch the sprite.
		if (!hasTintedWheelSprite(stack)) {
			CompoundTag data = IWSItemData.copyCustomData(stack);
			data.putBoolean(ORIGINAL_WHEELS_KEY, true);
			IWSItemData.setCustomData(stack, data);
		}

		RollerSkateWheelData.preserveLegacyColor(stack, getWheelColor(stack));
	}

	public ItemStack createColoredStack(int rgb) {
		ItemStack stack = new ItemStack(this);
		int color = rgb & 0xFFFFFF;
		stack.set(DataComponents.DYED_COLOR, new DyedItemColor(color, false));
		CompoundTag tag = IWSItemData.copyCustomData(stack);
		// Writing the same color to the dye component and the wheel key makes new skates show
		// wheels matching their shoes.
		tag.putInt(WHEEL_COLOR_KEY, color);
		IWSItemData.setCustomData(stack, tag);
		return stack;
	}

	@Override
	public boolean isEnchantable(ItemStack stack) {
		return true;
	}

	@Override
	public int getEnchantmentValue() {
		return 1;
	}

	@Override
	public void fillItemCategory(CreativeModeTab.Output contents)
	{
		// The light-gray dye's diffuse color plus plain white give two tab entries.
		contents.accept(createColoredStack(DyeColor.LIGHT_GRAY.getTextureDiffuseColor()));
		contents.accept(createColoredStack(0xFFFFFF));
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag)
	{
		int rgb = getShoeColor(stack) & 0xFFFFFF;
		String key = colorKey(rgb);
		// The color line appears only for dyed stacks whose RGB exactly matches a vanilla dye.
		if (key != null && stack.has(DataComponents.DYED_COLOR)) {
			tooltipComponents.add(Component.translatable("item.brarano.roller_skates.color", Component.translatable("item.brarano.roller_skates.color." + key)));
		}
		if (RollerSkateWheelData.hasInstalledWheels(stack)) {
			// Shows the fitted wheel item's translated name in gray.
			tooltipComponents.add(Component.translatable(RollerSkateWheelData.getWheels(stack).getItemRegistryObject().get().getDescriptionId()).withStyle(ChatFormatting.GRAY));
		}
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand)
	{
		// Ray traces from the player's view ignoring fluids, creates the roller skates entity, and
		// passes the stack to it through setItemStack.
		return RideItemActions.place(this, level, player, hand,
				() -> getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE),
				() -> IWSEntityRegistry.ROLLER_SKATES.get().create(level),
				RollerSkatesEntity::setItemStack);
	}

	/**
	 * Returns null when no entry matches, which suppresses the tooltip line.
	 */
	private static String colorKey(int rgb) {
		for (ColorVariant color : VANILLA_COLORS) {
			if (color.rgb() == rgb) {
				return color.key();
			}
		}

		return null;
	}

	private record ColorVariant(String key, int rgb) {
	}
}
