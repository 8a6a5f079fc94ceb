package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry. */
public class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        // A repeated id overwrites here, while Minecraft's registry throws.
        registry.values.put(id, value);
        return value;
    }

    public T get(ResourceLocation id) {
        return this.values.get(id);
    }
}
