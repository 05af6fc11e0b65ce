// Stand-in for Minecraft's DimensionDataStorage: a level's saved data by name (the stand-in keeps no files).
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) this.cache.computeIfAbsent(name, key -> factory.constructor().get());
    }
}
