package net.neoforged.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/** Stand-in for FML's ModContainer. */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return this.modId;
    }

    public IEventBus getEventBus() {
        return this.eventBus;
    }

    public List<ModConfig> getConfigs() {
        return this.configs;
    }

    /**
     * Only records the config, so nothing loads it until ModConfig.load is called, whereas FML's
     * config tracker loads registered configs itself.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        this.configs.add(new ModConfig(type, spec, this));
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        this.extensions.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(this.extensions.get(point)));
    }
}
