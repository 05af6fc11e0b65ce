/*
 * Picks roller skate shoe and wheel textures for entity rendering. The shoe is drawn twice: a
 * fixed layer without a tint, then a mask layer tinted with the shoe color. The mask uses a dyed
 * palette texture when the stack carries a dye color. Wheels switch to a palette texture only when
 * their sprite is tinted.
 */
package brarano.client.rollerskates;

import com.mojang.blaze3d.vertex.PoseStack;

import brarano.server.entity.rollerskates.RollerSkatesEntity;
import brarano.server.item.IWSItemData;
import brarano.server.item.RollerSkatesItem;
import brarano.server.item.SkatingDyePalette;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class RollerSkatePalette {
  private static final ResourceLocation SHOE = ResourceLocation.fromNamespaceAndPath("brarano",
    "textures/entity/roller_skates_shoe_mask.png");
  private static final RenderType FIXED_SHOE = RenderType.entityCutoutNoCull(ResourceLocation.fromNamespaceAndPath(
    "brarano", "textures/entity/roller_skates_shoe_fixed.png"));

  private RollerSkatePalette() {
  }

  public static RenderType fixedShoeType() {
    return FIXED_SHOE;
  }

  public static void renderShoe(RollerSkateShoeModel model, PoseStack stack, MultiBufferSource buffers,
      int light, int overlay, RollerSkatesEntity skates, boolean equipment) {
    // The equipment flag picks the worn shoe geometry; either way the fixed layer is drawn first
    // with color -1, then the tinted mask.
    if (equipment) {
      model.renderWornShoe(stack, buffers.getBuffer(FIXED_SHOE), light, overlay, -1);
      model.renderWornShoe(stack, buffers.getBuffer(shoeType(skates)), light, overlay, skates.getShoeColor());
    } else {
      model.renderShoe(stack, buffers.getBuffer(FIXED_SHOE), light, overlay, -1);
      model.renderShoe(stack, buffers.getBuffer(shoeType(skates)), light, overlay, skates.getShoeColor());
    }
  }

  public static RenderType shoeType(RollerSkatesEntity skates) {
    int rgb = IWSItemData.getDyeColor(skates.getItemStack());
    // A negative dye color means undyed, so the plain mask texture is used.
    return RenderType.entityCutoutNoCull(rgb < 0 ? SHOE : SkatingDyePalette.texture(SHOE, rgb));
  }

  public static ResourceLocation wheelTexture(RollerSkatesEntity skates, ResourceLocation mask) {
    ItemStack stack = skates.getItemStack();
    // Stacks that are not roller skates, or that lack a tinted wheel sprite, keep the mask passed
    // in.
    if (!(stack.getItem() instanceof RollerSkatesItem item) || !item.hasTintedWheelSprite(stack)) return mask;
    return SkatingDyePalette.texture(mask, item.getWheelColor(stack));
  }
}
