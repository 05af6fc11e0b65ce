// Stand-in for NeoForge's ModConfigSpec: typed values kept in memory, read from and written to a TOML file.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads each value from the file, keeping the default for a missing or mistyped one and, as
     * NeoForge's correction does, taking a number of any type clamped to the value's range; then
     * writes the file back whole so that it always holds every value, corrected.
     */
    @Override
    public void load(Path path) {
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        this.file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
        this.file.load();
        for (ConfigValue<?> value : this.values) {
            value.read(this.file.get(value.path));
        }
        this.save();
    }

    public boolean isLoaded() {
        return this.file != null;
    }

    public void save() {
        for (ConfigValue<?> value : this.values) {
            this.file.set(value.path, value.value);
        }
        this.file.save();
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public BooleanValue define(String path, boolean defaultValue) {
            return this.add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return this.add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(path, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(this.values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private T value;

        ConfigValue(String path, T defaultValue, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.valid = valid;
            this.value = defaultValue;
        }

        /**
         * Before load this returns the default, whereas NeoForge's ConfigValue.get throws when its
         * config is not loaded yet.
         */
        public T get() {
            return this.value;
        }

        public T getDefault() {
            return this.defaultValue;
        }

        public void set(T value) {
            this.value = value;
        }

        abstract T convert(Object raw);

        private void read(Object raw) {
            this.value = raw != null && this.valid.test(raw) ? this.convert(raw) : this.defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, raw -> raw instanceof Boolean);
        }

        @Override
        Boolean convert(Object raw) {
            return (Boolean) raw;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, raw -> raw instanceof Number);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer convert(Object raw) {
            return (int) Math.max(this.min, Math.min(this.max, ((Number) raw).doubleValue()));
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, raw -> raw instanceof Number);
            this.min = min;
            this.max = max;
        }

        @Override
        Double convert(Object raw) {
            return Math.max(this.min, Math.min(this.max, ((Number) raw).doubleValue()));
        }
    }
}
