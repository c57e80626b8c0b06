// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.fml.config.IConfigSpec;

public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    public boolean isLoaded() {
        return config != null;
    }

    @Override
    public void acceptConfig(CommentedConfig config) {
        // Only stores the config here; Forge's spec also corrects an incorrect config, saves it if
        // it is a file, and clears cached values.
        this.config = config;
    }

    @Override
    public int correct(CommentedConfig config) {
        int changed = 0;
        for (ConfigValue<?> value : values) {
            if (!value.isValid(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed++;
            }
            if (value.comment != null) {
                config.setComment(value.path, value.comment);
            }
        }
        return changed;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            return this;
        }

        public Builder pop() {
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max, takeComment()));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private String takeComment() {
            String taken = comment;
            comment = null;
            return taken;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, T min, T max, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        public List<String> getPath() {
            return path;
        }

        public T get() {
            if (spec == null) {
                throw new NullPointerException("Cannot get config value before spec is built");
            }
            if (spec.config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            // Read from the loaded config on every call here; Forge caches the value until the
            // config is reloaded or set.
            return spec.config.get(path);
        }

        /** Changes the live value; the file is written only by save(). */
        public void set(T value) {
            loadedConfig().set(path, value);
        }

        public void save() {
            if (loadedConfig() instanceof FileConfig file) {
                file.save();
            }
        }

        private CommentedConfig loadedConfig() {
            if (spec == null || spec.config == null) {
                throw new NullPointerException("Cannot set config value without assigned Config object present");
            }
            return spec.config;
        }

        // Right type and, for ranged values, within [min, max].
        @SuppressWarnings("unchecked")
        private boolean isValid(Object value) {
            if (value == null || value.getClass() != defaultValue.getClass()) {
                return false;
            }
            return min == null || ((Comparable<Object>) min).compareTo(value) <= 0
                    && ((Comparable<Object>) max).compareTo(value) >= 0;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, null, null, comment);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, min, max, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, min, max, comment);
        }
    }
}
