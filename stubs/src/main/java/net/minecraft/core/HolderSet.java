// Stand-in for Minecraft's HolderSet: a set of registry entries, here a tag's.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    boolean contains(Holder<T> holder);

    /** A tag's members, read when asked, so the tag may be bound after the set is made. */
    static <T> HolderSet<T> tag(TagKey<T> tag) {
        return holder -> holder.is(tag);
    }
}
