/*
 * Lets a model expose the parts that make up its head.
 */
package brarano.client.model;

import net.minecraft.client.model.geom.ModelPart;

public interface HasHeadModelParts {
    Iterable<ModelPart> getHeadModelParts();
}
