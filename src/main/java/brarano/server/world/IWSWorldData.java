package brarano.server.world;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The mod's data of a server level. The session id is never saved, so each server start makes a
 * new one: a skating mob saved under another id was saved before a restart.
 */
public class IWSWorldData extends SavedData {
	private final UUID sessionId = UUID.randomUUID();

	public static IWSWorldData get(Level level) {
		return ((ServerLevel) level).getDataStorage().computeIfAbsent(new SavedData.Factory<>(IWSWorldData::new, (tag, registries) -> new IWSWorldData(), null), "brarano");
	}

	public UUID getSessionId() {
		return this.sessionId;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
		return tag;
	}
}
