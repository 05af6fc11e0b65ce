// Stand-in for Minecraft's IntTag.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
	private final int data;

	private IntTag(int data) {
		this.data = data;
	}

	public static IntTag valueOf(int data) {
		// Makes a new tag on each call; the game caches small values.
		return new IntTag(data);
	}

	@Override
	public byte getId() {
		return 3;
	}

	@Override
	public Number getAsNumber() {
		return data;
	}

	@Override
	public String toString() {
		return String.valueOf(data);
	}
}
