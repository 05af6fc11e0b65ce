/*
 * An armour helmet whose tint comes from the dyed-colour component and whose armour texture
 * depends on its hat type and dye state. getColor produces an opaque colour, and the tint methods
 * return its display form for layer 0 only. getArmorTexture chooses a plain, "_dye" or "_fixed"
 * texture and routes dyeable layers through the palette. The creative tab receives one undyed and
 * one white-dyed stack.
 */
package brarano.server.item;

import brarano.BraranoMod;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class DyeableHatItem extends ArmorItem implements CustomTabBehavior {
	private final String hatType;

	public DyeableHatItem(Holder<ArmorMaterial> material, String hatType, Item.Properties properties) {
		super(material, Type.HELMET, properties);
		this.hatType = hatType;
	}

	public int getColor(ItemStack stack) {
		// Forces full alpha onto the stored RGB, which defaults to white; for example, 0x3366CC
		// becomes 0xFF3366CC.
		return 0xFF000000 | DyedItemColor.getOrDefault(stack, 0xFFFFFF) & 0xFFFFFF;
	}

	public int getItemColor(ItemStack stack, int layer) {
		return layer == 0 && stack.has(DataComponents.DYED_COLOR)
			? IWSItemData.dyeDisplayColor(this.getColor(stack)) : -1;
	}

	public int getArmorColor(ItemStack stack, int layer) {
		// Undyed stacks leave layer 0 untinted (-1) and return 0 for other layers; dyed stacks
		// tint layer 0 and leave the others at -1.
		if (!stack.has(DataComponents.DYED_COLOR)) return layer == 0 ? -1 : 0;
		return layer == 0 ? IWSItemData.dyeDisplayColor(this.getColor(stack)) : -1;
	}

	@Override
	public void fillItemCategory(CreativeModeTab.Output output) {
		output.accept(new ItemStack(this));
		var dyed = new ItemStack(this);
		// The white dye marks the stack as dyed, so it uses the dyed textures.
		dyed.set(DataComponents.DYED_COLOR, new DyedItemColor(0xFFFFFF, false));
		output.accept(dyed);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept((IClientItemExtensions) BraranoMod.PROXY.getArmorRenderProperties());
	}

	@Override
	public ResourceLocation getArmorTexture(
		ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean secondLayer) {
		// For example, a dyed stack on a dyeable layer resolves to
		// textures/armor/bicycle_helmet_dye.png, then gets recoloured by SkatingDyePalette.
		var suffix = !stack.has(DataComponents.DYED_COLOR) ? "" : layer.dyeable() ? "_dye" : "_fixed";
		var texture = ResourceLocation.fromNamespaceAndPath("brarano",
			"textures/armor/" + this.hatType + suffix + ".png");
		return suffix.equals("_dye") ? SkatingDyePalette.texture(texture, this.getColor(stack)) : texture;
	}
}
