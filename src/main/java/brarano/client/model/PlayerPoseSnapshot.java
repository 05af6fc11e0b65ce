/*
 * Records the pose and x, y and z scale of twelve player model parts and writes them back later,
 * so callers can change the model temporarily and then undo it. The snapshot holds the live parts
 * themselves, so restore acts on the captured model and must come after capture.
 */
package brarano.client.model;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

public record PlayerPoseSnapshot(ModelPart[] parts, PartPose[] poses, float[] scales) {
    public static PlayerPoseSnapshot capture(PlayerModel<?> model) {
        ModelPart[] parts = {model.head, model.hat, model.body, model.leftArm, model.rightArm, model.leftLeg, model.rightLeg,
                model.jacket, model.leftSleeve, model.rightSleeve, model.leftPants, model.rightPants};
        PartPose[] poses = new PartPose[parts.length];
        // Each part has three scale entries, x then y then z, so the part at index 5 uses entries
        // 15, 16 and 17.
        float[] scales = new float[parts.length * 3];
        for (int index = 0; index < parts.length; index++) {
            poses[index] = parts[index].storePose();
            scales[index * 3] = parts[index].xScale;
            scales[index * 3 + 1] = parts[index].yScale;
            scales[index * 3 + 2] = parts[index].zScale;
        }
        return new PlayerPoseSnapshot(parts, poses, scales);
    }

    public void restore() {
        for (int index = 0; index < parts.length; index++) {
            ModelPart part = parts[index];
            part.loadPose(poses[index]);
            // Scales are restored from their own array after the pose.
            part.xScale = scales[index * 3];
            part.yScale = scales[index * 3 + 1];
            part.zScale = scales[index * 3 + 2];
        }
    }
}
