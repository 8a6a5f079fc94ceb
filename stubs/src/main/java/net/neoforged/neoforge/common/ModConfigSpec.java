package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.neoforged.fml.config.IConfigSpec;

/** Stand-in for NeoForge's ModConfigSpec: a TOML file (night-config) whose missing, mistyped or out-of-range values get their defaults. */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return this.values;
    }

    @Override
    public void load(Path file) {
        CommentedFileConfig toml = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
        boolean changed = !Files.exists(file);
        file.getParent().toFile().mkdirs();
        if (!changed) {
            toml.load();
        }
        for (ConfigValue<?> value : this.values) {
            if (!value.accepts(toml.get(value.path))) {
                // An out-of-range number gets the default here, whereas NeoForge clamps it to the
                // nearest bound.
                toml.set(value.path, value.defaultValue);
                changed = true;
            }
            toml.setComment(value.path, " " + value.comment);
        }
        if (changed) {
            toml.save();
        }
        this.config = toml;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        String comment;
        String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder translation(String translationKey) {
            this.translation = translationKey;
            return this;
        }

        public Builder push(String name) {
            this.path.add(name);
            return this;
        }

        public Builder pop() {
            this.path.remove(this.path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return this.define(new IntValue(), name, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return this.define(new DoubleValue(), name, defaultValue, min, max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return this.define(new BooleanValue(), name, defaultValue, false, true);
        }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V define(V value, String name, T defaultValue, T min, T max) {
            List<String> valuePath = new ArrayList<>(this.path);
            valuePath.add(name);
            value.path = valuePath;
            // Comment and translation carry over to every later value until they are set again,
            // whereas NeoForge clears them after each define.
            value.comment = this.comment;
            value.translation = this.translation;
            value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            this.values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(this.values);
            this.values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        List<String> path;
        String comment;
        String translation;
        T defaultValue;
        T min;
        T max;
        ModConfigSpec spec;

        /**
         * Before load this throws a NullPointerException; NeoForge throws an IllegalStateException
         * saying the config is not loaded yet.
         */
        public T get() {
            return this.spec.config.get(this.path);
        }

        public String getTranslationKey() {
            return this.translation;
        }

        @SuppressWarnings("unchecked")
        private boolean accepts(Object stored) {
            return this.defaultValue.getClass().isInstance(stored) && this.min.compareTo((T) stored) <= 0 && this.max.compareTo((T) stored) >= 0;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
