/*
 * Draws two scaled iron swords as blades on either side of a skateboard model, for a board whose
 * model has already been posed. render applies the model's root and board part transforms first,
 * so the blades follow the board's tilt and rotation. Each blade then gets its own offset, turn
 * and scale inside a separate pose push, so one blade's transform never leaks into the other.
 */
package brarano.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.client.model.SkateboardModel;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class SkateboardBladeRenderer {
    /**
     * One shared stack is reused for every blade drawn.
     */
    private static final ItemStack IRON_SWORD = new ItemStack(Items.IRON_SWORD);

    private static final float SIDE_OFFSET = 0.303125F;
    private static final float HEIGHT_OFFSET = 0.33125F;
    private static final float FORWARD_OFFSET = 0.84375F;
    private static final float BLADE_SCALE = 0.62F;
    private static final float BLADE_RIGHT_YAW_DEGREES = 0.0F;
    private static final float BLADE_CLOCKWISE_SPRITE_TWIST_DEGREES = -45.0F;

    private SkateboardBladeRenderer() {
    }

    public static void render(SkateboardModel model, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable Level level, int seed) {
        poseStack.pushPose();
        // Root then board, matching the model's part hierarchy, so blade offsets are in the
        // board's own space.
        model.root.translateAndRotate(poseStack);
        model.board.translateAndRotate(poseStack);
        renderBlade(poseStack, bufferSource, packedLight, level, seed, -1);
        // Side -1 puts the first blade at x = -0.303125 and side 1 mirrors it; the second blade
        // uses seed + 1.
        renderBlade(poseStack, bufferSource, packedLight, level, seed + 1, 1);
        poseStack.popPose();
    }

    private static void renderBlade(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, @Nullable Level level, int seed, int side) {
        poseStack.pushPose();
        // Translation comes before the rotations so the offset is measured in board space, not
        // along the twisted sword.
        poseStack.translate(SIDE_OFFSET * side, HEIGHT_OFFSET, FORWARD_OFFSET);
        poseStack.mulPose(Axis.YP.rotationDegrees(BLADE_RIGHT_YAW_DEGREES));
        poseStack.mulPose(Axis.XP.rotationDegrees(90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(BLADE_CLOCKWISE_SPRITE_TWIST_DEGREES));
        poseStack.scale(BLADE_SCALE, BLADE_SCALE, BLADE_SCALE);
        Minecraft.getInstance().getItemRenderer().renderStatic(IRON_SWORD, ItemDisplayContext.FIXED, packedLight, OverlayTexture.NO_OVERLAY, poseStack, bufferSource, level, seed);
        poseStack.popPose();
    }
}
