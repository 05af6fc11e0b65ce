// Stand-in for Minecraft's NumericTag.
package net.minecraft.nbt;

/** Immutable; equal when of the same type and value. */
public abstract class NumericTag implements Tag {
	public abstract Number getAsNumber();

	@Override
	public Tag copy() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
	}

	@Override
	public int hashCode() {
		return getAsNumber().hashCode();
	}
}
