/*
 * Builds a humanoid armor model whose head is replaced by a mesh read from a JSON resource, while
 * the other six parts come from the baked root. Loading validates the vertex array, records which
 * quads are one-sided, and wraps the data in a custom cube that emits quads directly. At draw time
 * each one-sided quad is projected to clip space and skipped unless its winding faces the camera,
 * while the other quads are emitted on every call.
 */
package brarano.client.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Vector4f;

/** Humanoid model whose head geometry is loaded from a headwear JSON mesh. */
public final class HatModel extends HumanoidModel<LivingEntity> {
    /**
     * This list sets the order in which the loaded model's children are inserted. createArmorLayer
     * creates exactly these names, so each getChild lookup below finds a part.
     */
    private static final List<String> PARTS = List.of("head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg");

    /**
     * The mesh is loaded before the superclass constructor runs, so an unreadable or invalid
     * resource makes construction fail with an IllegalStateException.
     */
    public HatModel(ModelPart root, String id) { super(withHeadMesh(root, id)); }

    public static LayerDefinition createArmorLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // Each part is empty and sits at the zero pose; the 64 by 64 texture size matches the size
        // given to Surface.
        for (String part : PARTS) mesh.getRoot().addOrReplaceChild(part, CubeListBuilder.create(), PartPose.ZERO);
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Keeps the root's other parts and replaces only the head with the loaded mesh. */
    private static ModelPart withHeadMesh(ModelPart root, String id) {
        // The id becomes the file name, so an id of cap reads brarano:headwear/cap.json.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("brarano", "headwear/" + id + ".json");
        try (Reader reader = Minecraft.getInstance().getResourceManager().getResourceOrThrow(location).openAsReader()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.get("format").getAsInt() != 1) throw new IllegalArgumentException("Unsupported headwear format");
            JsonArray vertices = json.getAsJsonArray("vertices");
            // The count must be a positive multiple of four, with one quad per four vertices. The
            // cap of 65,536 vertices allows at most 16,384 quads.
            if (vertices.size() == 0 || vertices.size() % 4 != 0 || vertices.size() > 65_536) {
                throw new IllegalArgumentException("Headwear must contain complete, bounded quads");
            }

            // Each vertex is flattened to eight floats: x, y and z, then u and v, then the normal.
            // For example, 8 vertices give 64 floats and two quads.
            float[] compiled = new float[vertices.size() * 8];
            for (int i = 0; i < vertices.size(); i++) {
                JsonArray vertex = vertices.get(i).getAsJsonArray();
                if (vertex.size() != 8) throw new IllegalArgumentException("Expected position, UV and normal per vertex");
                for (int value = 0; value < 8; value++) {
                    float component = vertex.get(value).getAsFloat();
                    if (!Float.isFinite(component)) throw new IllegalArgumentException("Non-finite headwear vertex");
                    compiled[i * 8 + value] = component;
                }
            }
            // There is one flag per quad, so 12 vertices give three flags. A repeated index just
            // sets the same flag again, and a missing key leaves every quad two-sided.
            boolean[] oneSided = new boolean[vertices.size() / 4];
            if (json.has("one_sided_quads")) {
                JsonArray quads = json.getAsJsonArray("one_sided_quads");
                for (int i = 0; i < quads.size(); i++) {
                    int quad = quads.get(i).getAsInt();
                    if (quad < 0 || quad >= oneSided.length) throw new IllegalArgumentException("One-sided headwear face is out of bounds");
                    oneSided[quad] = true;
                }
            }

            Map<String, ModelPart> children = new LinkedHashMap<>();
            // The head becomes a part with a single Surface and no children, and every other part
            // is the root's own child.
            for (String part : PARTS) children.put(part, part.equals("head") ? new ModelPart(List.of(new Surface(compiled, oneSided)), Map.of()) : root.getChild(part));
            return new ModelPart(List.of(), children);
        } catch (IOException | RuntimeException exception) {
            // Any parse, lookup or validation failure is rethrown with the resource location
            // attached. This includes a missing field that surfaces as a runtime exception.
            throw new IllegalStateException("Cannot load skating headwear mesh " + location, exception);
        }
    }

    /**
     * The superclass gets zero extents and an empty face set, so all geometry comes from the
     * compile override.
     */
    private static final class Surface extends ModelPart.Cube {
        private final float[] vertices;
        private final boolean[] oneSided;
        private final boolean hasOneSided;

        private Surface(float[] vertices, boolean[] oneSided) {
            super(0, 0, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, 0F, false, 64F, 64F, Set.of());
            this.vertices = vertices;
            this.oneSided = oneSided;
            boolean found = false;
            // hasOneSided lets compile skip building the clip matrix when no quad needs culling.
            for (boolean one : oneSided) found |= one;
            this.hasOneSided = found;
        }

        @Override
        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, int color) {
            Matrix4f clipFromModel = null;
            if (hasOneSided) {
                // Projection times model-view times pose maps model coordinates to clip space.
                // JOML multiplies on the right, so the pose is applied first.
                clipFromModel = new Matrix4f(RenderSystem.getProjectionMatrix())
                        .mul(RenderSystem.getModelViewMatrix())
                        .mul(pose.pose());
            }
            for (int quad = 0; quad < oneSided.length; quad++) {
                int offset = quad * 32;
                // clipFromModel is null only when no flag is set, so frontFacing never receives
                // null.
                if (oneSided[quad] && !frontFacing(clipFromModel, vertices, offset)) continue;
                // Positions are divided by 16 to turn model pixels into block units. UV passes
                // through unchanged, and the normal goes through the pose.
                for (int v = offset; v < offset + 32; v += 8) {
                    consumer.addVertex(pose, vertices[v] / 16F, vertices[v + 1] / 16F, vertices[v + 2] / 16F)
                            .setColor(color).setUv(vertices[v + 3], vertices[v + 4]).setOverlay(overlay)
                            .setLight(light).setNormal(pose, vertices[v + 5], vertices[v + 6], vertices[v + 7]);
                }
            }
        }
    }

    /** Determines whether a one-sided quad is front-facing in clip space (zero is treated as hidden). */
    static boolean frontFacing(Matrix4fc clipFromModel, float[] vertices, int offset) {
        // The winding is taken from the quad's first three vertices only.
        Vector4f a = new Vector4f(vertices[offset] / 16F, vertices[offset + 1] / 16F, vertices[offset + 2] / 16F, 1F).mul(clipFromModel);
        Vector4f b = new Vector4f(vertices[offset + 8] / 16F, vertices[offset + 9] / 16F, vertices[offset + 10] / 16F, 1F).mul(clipFromModel);
        Vector4f c = new Vector4f(vertices[offset + 16] / 16F, vertices[offset + 17] / 16F, vertices[offset + 18] / 16F, 1F).mul(clipFromModel);
        // This is the determinant of the x, y and w coordinates of the three clip-space points. It
        // gives the projected triangle's winding without dividing by w, and doubles reduce
        // cancellation.
        return a.x * ((double) b.y * c.w - (double) b.w * c.y) - a.y * ((double) b.x * c.w - (double) b.w * c.x)
                + a.w * ((double) b.x * c.y - (double) b.y * c.x) > 0D;
    }
}
