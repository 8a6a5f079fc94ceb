package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

/** Stand-in for FML's ModConfig: the host loads its file, then posts Loading, or Reloading after the first time. */
public class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final ModContainer container;
    private boolean loaded;

    public ModConfig(Type type, IConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return this.type;
    }

    public IConfigSpec getSpec() {
        return this.spec;
    }

    public void load(Path folder) {
        this.spec.load(folder.resolve(this.container.getModId() + "-" + this.type.name().toLowerCase(Locale.ROOT) + ".toml"));
        this.container.getEventBus().post(this.loaded ? new ModConfigEvent.Reloading(this) : new ModConfigEvent.Loading(this));
        this.loaded = true;
    }

    public enum Type {
        CLIENT,
        SERVER
    }
}
