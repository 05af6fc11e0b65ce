package brarano.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.client.color.BannerTexture;
import brarano.client.compat.heralds.HeraldsItemBannerTexture;
import brarano.client.model.IWSModelLayers;
import brarano.client.model.SkateboardModel;
import brarano.server.entity.SkateboardEntity;
import brarano.server.item.SkateboardData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the skateboard entity: its model at the board's yaw, pitch, roll and scale, the deck's
 * banner layers over it, blades on a bladed board, its wheels and the strikes of shocking wheels.
 */
public class SkateboardRenderer extends EntityRenderer<SkateboardEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skateboard/skateboard.png");
    private final SkateboardModel model;
    private final SkateboardLightningRenderer lightning = new SkateboardLightningRenderer();

    public SkateboardRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SkateboardModel(context.bakeLayer(IWSModelLayers.SKATEBOARD));
        this.shadowRadius = 0.4F;
    }

    @Override
    public void render(SkateboardEntity board, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        SkateboardData data = SkateboardData.fromStack(board.getItemStack());
        float scale = board.getBoardScale();
        poses.pushPose();
        // The turns rotateVec gives a vector on the board: yaw, then pitch, then the kickflip roll.
        poses.mulPose(Axis.YP.rotationDegrees(-yaw));
        poses.mulPose(Axis.XP.rotationDegrees(Mth.lerp(partialTick, board.xRotO, board.getXRot())));
        poses.mulPose(Axis.ZP.rotationDegrees(-board.getZRot(partialTick)));
        // Into model space, y down, with the ground 24 pixels below the model's origin.
        poses.scale(-scale, -scale, scale);
        poses.translate(0.0F, -1.501F, 0.0F);
        this.model.wheels.visible = false;
        this.model.renderToBuffer(poses, buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE)), light, OverlayTexture.NO_OVERLAY, -1);
        for (ResourceLocation layer : bannerLayers(data.getBanner())) {
            this.model.renderToBuffer(poses, buffers.getBuffer(RenderType.entityTranslucent(layer)), light, OverlayTexture.NO_OVERLAY, -1);
        }
        if (data.isBladed()) {
            SkateboardBladeRenderer.render(this.model, poses, buffers, light, board.level(), board.getId());
        }
        // Then the wheels alone, in their type's texture.
        this.model.wheels.visible = true;
        this.model.board.skipDraw = true;
        this.model.renderToBuffer(poses, buffers.getBuffer(RenderType.entityCutoutNoCull(data.getWheelType().getTexture())), light, OverlayTexture.NO_OVERLAY,
                data.getWheelType().getRenderTint());
        this.model.board.skipDraw = false;
        poses.popPose();
        // The wheels sit under the trucks, 3 pixels either side and 10 pixels fore and aft.
        this.lightning.render(board, data.getWheelType(), wheel -> board.rotateVec(new Vec3(wheel % 2 == 0 ? -0.1875 : 0.1875, 0.09375,
                wheel < 2 ? -0.625 : 0.625).scale(scale), true, partialTick), partialTick, poses, buffers);
        super.render(board, yaw, partialTick, poses, buffers, light);
    }

    /**
     * The banner's base, then its patterns in order, each a board texture tinted with its dye; a
     * Heralds pattern shows its item's sprite.
     */
    private static List<ResourceLocation> bannerLayers(CompoundTag banner) {
        List<ResourceLocation> layers = new ArrayList<>();
        if (banner != null) {
            layers.add(layer("minecraft:base", banner.getInt("Base")));
            for (Tag pattern : banner.getList("Patterns", Tag.TAG_COMPOUND)) {
                layers.add(layer(((CompoundTag) pattern).getString("Pattern"), ((CompoundTag) pattern).getInt("Color")));
            }
        }
        return layers;
    }

    private static ResourceLocation layer(String pattern, int color) {
        ResourceLocation id = ResourceLocation.parse(pattern);
        return id.getNamespace().equals("heralds") ? HeraldsItemBannerTexture.getOrCreate(id)
                : BannerTexture.getOrCreate(ResourceLocation.fromNamespaceAndPath("brarano", "textures/entity/skateboard/banner/" + id.getPath() + ".png"),
                        id.withPath("textures/entity/banner/" + id.getPath() + ".png"), DyeColor.byId(color).getTextureDiffuseColor());
    }

    @Override
    public ResourceLocation getTextureLocation(SkateboardEntity board) {
        return TEXTURE;
    }
}
