package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's CompoundTag. */
public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public String getString(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    public boolean getBoolean(String key) {
        return this.values.get(key) instanceof Boolean value && value;
    }

    @Override
    public String toString() {
        // Prints Java's map form, key=value, not the SNBT text Minecraft's CompoundTag gives.
        return this.values.toString();
    }
}
