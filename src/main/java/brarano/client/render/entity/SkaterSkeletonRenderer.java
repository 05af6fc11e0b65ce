/*
 * Renders the skater skeleton mob with a skeleton body model, one fixed texture, an armor layer
 * and a held-item layer whose item placement is customised. The short constructor chains to the
 * four-argument one with the mod's skeleton layer and two vanilla layers. Each held item goes
 * through the anonymous layer, which positions the pose from the arm, applies two rotations and
 * then an offset that widens for skateboard items before drawing.
 */
package brarano.client.render.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import brarano.client.model.IWSModelLayers;
import brarano.server.entity.SkaterSkeletonEntity;
import brarano.server.item.BaseSkateboardItem;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class SkaterSkeletonRenderer extends MobRenderer<SkaterSkeletonEntity, SkeletonModel<SkaterSkeletonEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("brarano:textures/entity/skater_skeleton.png");

    /**
     * Default layers; the four-argument constructor lets callers substitute other body and armor
     * model layers.
     */
    public SkaterSkeletonRenderer(EntityRendererProvider.Context pContext) {
        this(pContext, IWSModelLayers.SKATER_SKELETON, ModelLayers.f_171238_, ModelLayers.f_171239_);
    }

    public SkaterSkeletonRenderer(EntityRendererProvider.Context pContext, ModelLayerLocation skeletonModelLayers,
                                 ModelLayerLocation innerArmorLayer, ModelLayerLocation outerArmorLayer) {
        // The body model is baked from skeletonModelLayers, and 0.5F is the shadow radius passed
        // to MobRenderer.
        super(pContext, new SkeletonModel<>(pContext.m_174023_(skeletonModelLayers)), 0.5F);
        // Armor gets separate inner and outer skeleton models, each baked from its own layer.
        this.m_115326_(new HumanoidArmorLayer<SkaterSkeletonEntity, SkeletonModel<SkaterSkeletonEntity>, SkeletonModel<SkaterSkeletonEntity>>(
                this,
                new SkeletonModel<>(pContext.m_174023_(innerArmorLayer)),
                new SkeletonModel<>(pContext.m_174023_(outerArmorLayer)),
                pContext.m_266367_()
        ));
        this.m_115326_(new ItemInHandLayer(this, pContext.m_234598_()) {
            protected void m_117184_(LivingEntity pLivingEntity, ItemStack pItemStack, ItemDisplayContext pItemDisplayContext, HumanoidArm pArm, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
                // Everything, including both pose calls, sits inside this branch, so they stay
                // paired or are both skipped.
                if (!pItemStack.m_41619_()) {
                    pPoseStack.m_85836_();
                    ((SkeletonModel) this.m_117386_()).m_6002_(pArm, pPoseStack);
                    pPoseStack.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
                    pPoseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
                    // Used twice: for the sign of the sideways offset and as the hand flag in the
                    // final draw.
                    boolean left = pArm == HumanoidArm.LEFT;
                    
                    float extraOffset = pItemStack.m_41720_() instanceof BaseSkateboardItem ? 0.0625f : 0.0f;
                    
                    // Worked example: a skateboard in the left hand gives x = -1 * (0.0625 +
                    // 0.0625) = -0.125, while any other item in the right hand gives 0.0625; y is
                    // 0.125 and z is -0.625 in every case.
                    pPoseStack.m_85837_((double)(((float)(left ? -1 : 1) * (0.0625f + extraOffset))),
                            (double)0.125F, -0.625D);
                    // The item is drawn after all transforms so that the offsets apply, and left
                    // tells which hand holds it.
                    pContext.m_234598_().m_269530_(pLivingEntity, pItemStack, pItemDisplayContext, left, pPoseStack, pBuffer, pPackedLight);
                    pPoseStack.m_85849_();
                }
            }
        });
    }    

    /**
     * Returns the location of an entity's texture.
     */
    public ResourceLocation m_5478_(SkaterSkeletonEntity pEntity) {
        // Every entity gets the same texture; the argument is not read.
        return TEXTURE;
    }

    protected boolean m_5936_(SkaterSkeletonEntity pEntity) {
        return pEntity.m_142548_();
    }
}
