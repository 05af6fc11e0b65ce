package brarano.server.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/**
 * A skateboard's look, kept in the stack's custom data: the deck material, grip tape (a carpet
 * colour, or a custom grip item and its tint), banner, blade and wheels.
 */
public final class SkateboardData {
	private static final String STACK_KEY = "Skateboard";
	private static final ResourceLocation DEFAULT_MATERIAL = ResourceLocation.withDefaultNamespace("oak_slab");
	private static final ResourceLocation GOLDEN_MATERIAL = ResourceLocation.withDefaultNamespace("gold_block");

	private final ResourceLocation materialItemId;
	private DyeColor gripTape;
	private ResourceLocation customGripItemId;
	private int customGripTint = -1;
	private CompoundTag banner;
	private boolean bladed;
	private SkateboardWheels wheelType = SkateboardWheels.DEFAULT;

	public SkateboardData(ResourceLocation materialItemId) {
		this.materialItemId = materialItemId;
	}

	public static SkateboardData goldenData() {
		SkateboardData data = new SkateboardData(GOLDEN_MATERIAL);
		data.setWheelType(SkateboardWheels.GOLDEN);
		return data;
	}

	/**
	 * The golden board item, or any board with a gold deck.
	 */
	public static boolean isGoldenSkateboard(ItemStack stack) {
		return stack.is(IWSItemRegistry.GOLDEN_SKATEBOARD.get()) || fromStack(stack).materialItemId.equals(GOLDEN_MATERIAL);
	}

	/**
	 * Never null: a stack without board data reads as a plain oak board.
	 */
	public static SkateboardData fromStack(ItemStack stack) {
		return fromTag(IWSItemData.copyCustomData(stack).getCompound(STACK_KEY));
	}

	public static void setStackData(ItemStack stack, SkateboardData data) {
		CompoundTag custom = IWSItemData.copyCustomData(stack);
		custom.put(STACK_KEY, data.toTag());
		IWSItemData.setCustomData(stack, custom);
	}

	public static SkateboardData fromTag(CompoundTag tag) {
		ResourceLocation material = ResourceLocation.tryParse(tag.getString("Material"));
		SkateboardData data = new SkateboardData(material != null ? material : DEFAULT_MATERIAL);
		if (tag.contains("GripTape")) {
			data.gripTape = DyeColor.byId(tag.getInt("GripTape"));
		}
		data.customGripItemId = ResourceLocation.tryParse(tag.getString("CustomGrip"));
		if (data.customGripItemId != null) {
			data.customGripTint = tag.getInt("CustomGripTint");
		}
		if (tag.contains("Banner")) {
			data.banner = tag.getCompound("Banner").copy();
		}
		data.bladed = tag.getBoolean("Bladed");
		data.wheelType = RollerSkateWheelData.fromId(tag.getString("Wheels"));
		return data;
	}

	public CompoundTag toTag() {
		CompoundTag tag = new CompoundTag();
		tag.putString("Material", this.materialItemId.toString());
		if (this.gripTape != null) {
			tag.putInt("GripTape", this.gripTape.getId());
		}
		if (this.customGripItemId != null) {
			tag.putString("CustomGrip", this.customGripItemId.toString());
			tag.putInt("CustomGripTint", this.customGripTint);
		}
		if (this.banner != null) {
			tag.put("Banner", this.banner.copy());
		}
		tag.putBoolean("Bladed", this.bladed);
		tag.putString("Wheels", RollerSkateWheelData.stableId(this.wheelType));
		return tag;
	}

	/**
	 * The deck material's item id, for example minecraft:oak_slab.
	 */
	public ResourceLocation getWoodBlock() {
		return this.materialItemId;
	}

	public boolean hasGripTape() {
		return this.gripTape != null || this.customGripItemId != null;
	}

	public void setGripTape(DyeColor color) {
		this.removeGripTape();
		this.gripTape = color;
	}

	/**
	 * Keeps the grip item's id and its dye colour as the tint (-1 when undyed).
	 */
	public void setCustomGripTape(ItemStack grip) {
		this.removeGripTape();
		this.customGripItemId = BuiltInRegistries.ITEM.getKey(grip.getItem());
		this.customGripTint = IWSItemData.getDyeColor(grip);
	}

	public void removeGripTape() {
		this.gripTape = null;
		this.customGripItemId = null;
		this.customGripTint = -1;
	}

	/**
	 * A banner tag: {Base: dye id, Patterns: [{Pattern: id, Color: dye id}]}.
	 */
	public void setBanner(CompoundTag banner) {
		this.banner = banner.copy();
	}

	/**
	 * The banner tag, or null for none.
	 */
	public CompoundTag getBanner() {
		return this.banner;
	}

	public void removeBanner() {
		this.banner = null;
	}

	public boolean isBladed() {
		return this.bladed;
	}

	public void setBladed(boolean bladed) {
		this.bladed = bladed;
	}

	public SkateboardWheels getWheelType() {
		return this.wheelType;
	}

	public void setWheelType(SkateboardWheels wheelType) {
		this.wheelType = wheelType;
	}
}
