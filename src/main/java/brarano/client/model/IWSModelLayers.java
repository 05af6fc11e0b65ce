/*
 * Names the mod's model layers, each as brarano plus a name with the layer main; register binds
 * each name to the method that builds its mesh.
 */
package brarano.client.model;

import brarano.client.rollerskates.RollerSkateShoeModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class IWSModelLayers {
    public static final ModelLayerLocation ROLLER_SKATE_SHOE = layer("roller_skate_shoe");
    public static final ModelLayerLocation SKILLAGER = layer("skillager");
    public static final ModelLayerLocation SKATEBOARD = layer("skateboard");
    /** The humanoid frame HatModel fills with a headwear mesh. */
    public static final ModelLayerLocation HEADWEAR = layer("headwear");

    private IWSModelLayers() {
    }

    /**
     * Every layer uses the variant main, so the name alone tells them apart.
     */
    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("brarano", name), "main");
    }

    /**
     * Must run in the layer-definition event, before any renderer bakes one of these layers;
     * SkateboardRenderer bakes SKATEBOARD in its constructor.
     */
    public static void register(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ROLLER_SKATE_SHOE, RollerSkateShoeModel::createLayer);
        event.registerLayerDefinition(SKILLAGER, SkillagerModel::createBodyLayer);
        event.registerLayerDefinition(SKATEBOARD, SkateboardModel::createLayer);
        event.registerLayerDefinition(HEADWEAR, HatModel::createArmorLayer);
    }
}
