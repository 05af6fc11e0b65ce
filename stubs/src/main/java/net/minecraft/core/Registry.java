// Stand-in for Minecraft's Registry: ids, values and holders in registration order, with bound tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new java.util.IdentityHashMap<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation location, T value) {
        registry.registerForHolder(location, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    public Holder.Reference<T> registerForHolder(ResourceLocation location, T value) {
        if (this.byLocation.containsKey(location)) {
            throw new IllegalStateException("Duplicate registration " + location + " in " + this.key.location());
        }
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(this.key, location), value);
        this.byLocation.put(location, holder);
        // Nothing freezes this registry or checks values, so registering at any time works, and
        // one value under a second id quietly takes over the by-value lookup, where Minecraft
        // rejects a duplicate value.
        this.byValue.put(value, holder);
        return holder;
    }

    public T get(ResourceLocation location) {
        Holder.Reference<T> holder = this.byLocation.get(location);
        // An unknown id gives null for every registry here, while Minecraft's defaulted
        // registries, such as blocks and items, return their default entry.
        return holder == null ? null : holder.value();
    }

    public java.util.Optional<T> getOptional(ResourceLocation location) {
        return java.util.Optional.ofNullable(this.get(location));
    }

    public T get(ResourceKey<T> key) {
        return this.get(key.location());
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = this.byValue.get(value);
        return holder == null ? null : holder.key().location();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(this.byValue.get(value)).map(Holder.Reference::key);
    }

    public boolean containsKey(ResourceLocation location) {
        return this.byLocation.containsKey(location);
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(this.byLocation.get(key.location()));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return this.getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = this.byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(this.byLocation.keySet());
    }

    public Stream<T> stream() {
        return this.byLocation.values().stream().map(Holder.Reference::value);
    }

    public Stream<Holder.Reference<T>> holders() {
        return this.byLocation.values().stream();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return this.stream().iterator();
    }

    public Optional<Holder<T>> getRandomElementOf(TagKey<T> tag, net.minecraft.util.RandomSource random) {
        List<Holder<T>> members = this.tags.getOrDefault(tag, List.of());
        return members.isEmpty() ? Optional.empty() : Optional.of(members.get(random.nextInt(members.size())));
    }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return this.tags.getOrDefault(tag, List.of());
    }

    /**
     * Replaces every tag of this registry; each holder learns the tags it is in.
     */
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        this.byLocation.values().forEach(holder -> holder.tags.clear());
        this.tags.clear();
        tags.forEach((tag, members) -> {
            this.tags.put(tag, new ArrayList<>(members));
            for (Holder<T> member : members) {
                // Direct holders stay in the tag's list without error and simply never learn the
                // tag, while Minecraft's binding throws on a direct holder.
                if (member instanceof Holder.Reference<T> reference) {
                    reference.tags.add(tag);
                }
            }
        });
    }
}
