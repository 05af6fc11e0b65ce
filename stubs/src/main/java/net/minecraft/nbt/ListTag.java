// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** A list of tags; equal by content (AbstractList). */
public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();

	@Override
	public Tag get(int index) {
		return list.get(index);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public void add(int index, Tag tag) {
		list.add(index, tag);
	}

	public int getInt(int index) {
		return get(index) instanceof IntTag tag ? tag.getAsNumber().intValue() : 0;
	}

	/** The compound at index, or a new empty one when out of range or not a compound. */
	public CompoundTag getCompound(int index) {
		return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		list.forEach(tag -> copy.add(tag.copy()));
		return copy;
	}

	@Override
	public String toString() {
		return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
	}
}
