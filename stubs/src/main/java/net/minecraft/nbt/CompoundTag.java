// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/** Named tags; a missing or mistyped key reads as 0, false, "" or a new empty compound/list. */
public final class CompoundTag implements Tag {
	/**
	 * Sorted by key, so getAllKeys iterates in key order; the game's map keeps no such order.
	 */
	private final Map<String, Tag> tags = new TreeMap<>();

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public void putInt(String key, int value) {
		put(key, IntTag.valueOf(value));
	}

	public void putFloat(String key, float value) {
		put(key, FloatTag.valueOf(value));
	}

	public void putDouble(String key, double value) {
		put(key, DoubleTag.valueOf(value));
	}

	public void putBoolean(String key, boolean value) {
		put(key, ByteTag.valueOf(value));
	}

	public void putString(String key, String value) {
		put(key, StringTag.valueOf(value));
	}

	public void putUUID(String key, UUID value) {
		long most = value.getMostSignificantBits();
		long least = value.getLeastSignificantBits();
		put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
	}

	private Number number(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag.getAsNumber() : 0;
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public float getFloat(String key) {
		return number(key).floatValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public boolean getBoolean(String key) {
		return number(key).byteValue() != 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
	}

	public boolean hasUUID(String key) {
		return tags.get(key) instanceof IntArrayTag tag && tag.getAsIntArray().length == 4;
	}

	public UUID getUUID(String key) {
		int[] ints = ((IntArrayTag) tags.get(key)).getAsIntArray();
		return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
	}

	/** The stored compound itself (changes to it show here), or a new unattached one. */
	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	/** The stored list if it is empty or holds tags of the given type, else a new unattached one. */
	public ListTag getList(String key, int type) {
		return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type)
				? list : new ListTag();
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	/**
	 * Type 99 matches only a tag with that exact id here, while the game treats 99 as any numeric
	 * type.
	 */
	public boolean contains(String key, int type) {
		Tag tag = tags.get(key);
		return tag != null && tag.getId() == type;
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public java.util.Set<String> getAllKeys() {
		return this.tags.keySet();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public byte getId() {
		return 10;
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, tag) -> copy.put(key, tag.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag tag && tags.equals(tag.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.entrySet().stream()
				.map(e -> (e.getKey().matches("[A-Za-z0-9._+-]+") ? e.getKey() : StringTag.quoteAndEscape(e.getKey()))
						+ ":" + e.getValue())
				.collect(Collectors.joining(",", "{", "}"));
	}
}
