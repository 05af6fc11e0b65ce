// Stand-in for Minecraft's ParticleEngine: makes particles through the registered providers and records each one.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private static final ResourceLocation ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    /** Each particle added: its type's id, position and motion. */
    public final List<String> added = new ArrayList<>();

    /** The sprite set is the texture list in the type's particles/<name>.json, which must exist. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        // Minecraft only makes an empty sprite set here and fills it when resources reload. This
        // stub reads the texture list at once, so registering before resources exist throws.
        try (Reader reader = Minecraft.getInstance().getResourceManager().getResourceOrThrow(id.withPath("particles/" + id.getPath() + ".json")).openAsReader()) {
            for (JsonElement texture : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                sprites.add(new TextureAtlasSprite(ATLAS, new SpriteContents(name.withPath("particle/" + name.getPath()))));
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Missing texture list for particle " + id, exception);
        }
        this.providers.put(type, registration.create(random -> sprites.get(random.nextInt(sprites.size()))));
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(type, provider);
    }

    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) this.providers.get(options.getType());
        Particle particle = provider == null ? null
                : provider.createParticle(options, Minecraft.getInstance().level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            // Minecraft queues the particle to tick and draw, while this stub only records it as
            // text.
            this.added.add(BuiltInRegistries.PARTICLE_TYPE.getKey(options.getType()) + " " + particle);
        }
        return particle;
    }

    public void clearParticles() {
        this.added.clear();
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
