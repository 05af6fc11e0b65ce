// Stand-in for NeoForge's DeferredHolder: a registry entry known by key, bound when its registry event registers it.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /**
     * In this stub only DeferredRegister binds a holder, whereas NeoForge's DeferredHolder looks
     * its key up on first use, so it also resolves entries registered elsewhere.
     */
    void bind(Registry<R> registry) {
        this.holder = registry.getHolderOrThrow(this.key);
    }

    public boolean isBound() {
        return this.holder != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        return (T) this.value();
    }

    @Override
    public R value() {
        if (this.holder == null) {
            throw new IllegalStateException("Registry object not present: " + this.key.location());
        }
        return this.holder.value();
    }

    public ResourceLocation getId() {
        return this.key.location();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(this.key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return this.holder != null && this.holder.is(tag);
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + this.key.location() + "}";
    }
}
